// Stand-in for Minecraft's BowlFoodItem: a stew that leaves its bowl.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BowlFoodItem extends Item {
    public BowlFoodItem(Item.Properties properties) { super(properties); }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
        ItemStack rest = super.m_5922_(stack, level, user);
        return user instanceof Player player && player.m_150110_().f_35937_ ? rest : new ItemStack(Items.f_42399_);
    }
}
