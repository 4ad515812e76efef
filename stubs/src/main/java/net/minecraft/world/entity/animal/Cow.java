// Stand-in for Minecraft's Cow.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.level.Level;

public class Cow extends Animal {
    public Cow(EntityType<? extends Cow> type, Level level) { super(type, level); }

    /** As vanilla's cow: it panics when hurt (priority 1; its other goals are not stood in for). */
    @Override
    protected void m_8099_() { f_21345_.m_25352_(1, new PanicGoal(this, 2.0)); }

    public static AttributeSupplier.Builder m_28307_() {
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 10.0).m_22268_(Attributes.f_22279_, 0.2);
    }

    @Override
    public Cow m_142606_(ServerLevel level, AgeableMob partner) { return EntityType.COW.m_20615_(level); }
}
