// Stand-in for Minecraft's BiomeColors: the biome tint at a position.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;

public final class BiomeColors {
    private BiomeColors() {}

    // Every stand-in biome has vanilla's default water colour, so the average is that colour.
    public static int m_108811_(BlockAndTintGetter level, BlockPos pos) { return 0x3F76E4; }
}
