/*
 * A NEUTRAL-category mob effect with colour 0x71FF43 and no behaviour of its own beyond MobEffect.
 */
package fr.peltedor.projectx;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class LuminousFoodLockEffect extends MobEffect { public LuminousFoodLockEffect() { super(MobEffectCategory.NEUTRAL, 0x71FF43); } }
