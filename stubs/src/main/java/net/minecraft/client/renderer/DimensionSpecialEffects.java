// Stand-in for Minecraft's DimensionSpecialEffects: a dimension's sky and fog look, registered by id.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public abstract class DimensionSpecialEffects {
    private static final Map<ResourceLocation, DimensionSpecialEffects> EFFECTS = new HashMap<>();

    // The stand-in draws no sky, so nothing reads the cloud level, ground, sky type or lighting flags.
    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap, boolean constantAmbientLight) {}

    public abstract Vec3 m_5927_(Vec3 color, float brightness);

    public abstract boolean m_5781_(int x, int z);

    public static void register(ResourceLocation id, DimensionSpecialEffects effects) { EFFECTS.put(id, effects); }

    public static DimensionSpecialEffects forId(ResourceLocation id) { return EFFECTS.get(id); }

    public enum SkyType { NONE, NORMAL, END }
}
