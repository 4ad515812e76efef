// Stand-in for Minecraft's MobEffects: the vanilla effects, registered under their ids (harm is the instant one).
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class MobEffects {
    public static final MobEffect f_19596_ = register("speed", MobEffectCategory.BENEFICIAL, false);
    public static final MobEffect f_19598_ = register("haste", MobEffectCategory.BENEFICIAL, false);
    public static final MobEffect HARM = register("instant_damage", MobEffectCategory.HARMFUL, true);
    public static final MobEffect f_19605_ = register("regeneration", MobEffectCategory.BENEFICIAL, false);
    public static final MobEffect f_19606_ = register("resistance", MobEffectCategory.BENEFICIAL, false);
    public static final MobEffect f_19614_ = register("poison", MobEffectCategory.HARMFUL, false);
    public static final MobEffect f_19617_ = register("absorption", MobEffectCategory.BENEFICIAL, false);
    public static final MobEffect f_19618_ = register("saturation", MobEffectCategory.BENEFICIAL, true);

    private MobEffects() {}

    private static MobEffect register(String id, MobEffectCategory category, boolean instant) {
        return ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation(id), new MobEffect(category, 0, instant));
    }
}
