// Stand-in for Minecraft's MobEffect: applied each tick its isDurationEffectTick allows.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final boolean instant;

    protected MobEffect(MobEffectCategory category, int color) { this(false); }

    MobEffect(boolean instant) { this.instant = instant; }

    /**
     * Empty here, while vanilla's base applies regeneration, poison and others.
     */
    public void m_6742_(LivingEntity entity, int amplifier) {}

    public boolean m_6584_(int duration, int amplifier) { return false; }

    public boolean m_8093_() { return instant; }
}
