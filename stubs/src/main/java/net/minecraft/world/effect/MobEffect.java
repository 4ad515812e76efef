// Stand-in for Minecraft's MobEffect: applied each tick its isDurationEffectTick allows.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final boolean instant;

    protected MobEffect(MobEffectCategory category, int color) { this(category, color, false); }

    MobEffect(MobEffectCategory category, int color, boolean instant) {
        this.category = category;
        this.color = color;
        this.instant = instant;
    }

    public MobEffectCategory getCategory() { return category; }

    public int getColor() { return color; }

    public void m_6742_(LivingEntity entity, int amplifier) {}

    public boolean m_6584_(int duration, int amplifier) { return false; }

    public boolean m_8093_() { return instant; }
}
