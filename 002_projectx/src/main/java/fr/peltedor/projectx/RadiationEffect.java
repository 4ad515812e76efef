/*
 * Defines a harmful mob effect that deals 1 damage on ticks chosen by a schedule that tightens
 * with amplifier.
 */
package fr.peltedor.projectx;

import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public final class RadiationEffect extends MobEffect {
    public RadiationEffect() {
        super(MobEffectCategory.HARMFUL, 0x55FF33);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Outside Hard difficulty damage only lands above 1 health, so a hit of 1 leaves health
        // above zero.
        if (entity.m_9236_().m_46791_() == Difficulty.HARD || entity.m_21223_() > 1.0F) {
            entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Each amplifier level halves the interval between damage ticks
        int interval = 25 >> amplifier;
        // Amplifier 1 gives 12, 4 gives 1; 5 and above give 0, meaning every tick.
        return interval <= 0 || duration % interval == 0;
    }
}
