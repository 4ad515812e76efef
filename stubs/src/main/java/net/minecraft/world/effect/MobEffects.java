// Stand-in for Minecraft's MobEffects: the vanilla effects, registered under their ids (harm is the instant one).
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds only seven of vanilla's effects; any other effect of the real class is absent here.
 */
public final class MobEffects {
    public static final MobEffect f_19596_ = register("speed", false);
    public static final MobEffect f_19598_ = register("haste", false);
    public static final MobEffect f_19605_ = register("regeneration", false);
    public static final MobEffect f_19606_ = register("resistance", false);
    public static final MobEffect f_19614_ = register("poison", false);
    public static final MobEffect f_19617_ = register("absorption", false);
    public static final MobEffect f_19618_ = register("saturation", true);

    private MobEffects() {}

    private static MobEffect register(String id, boolean instant) {
        return ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation(id), new MobEffect(instant));
    }
}
