// Stand-in for Minecraft's Biomes: the plains key (any other biome is keyed by its id from the dimension files).
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    public static final ResourceKey<Biome> f_48202_ = ResourceKey.m_135785_(Registries.BIOME, new ResourceLocation("plains"));

    private Biomes() {}
}
