/*
 * Walks all 256 columns of the origin's chunk and evaluates a fixed function of world x and z.
 * Where that value lies within 0.035 of zero, a top block of ASH, ASH_2 or ASH_3 becomes the
 * default state of Blocks.f_49991_. No randomness is used, so the channel lines up across chunk
 * borders.
 */
package fr.peltedor.projectx;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class NewEarthLavaChannelFeature extends Feature<NoneFeatureConfiguration> {
    public NewEarthLavaChannelFeature() { super(NoneFeatureConfiguration.f_67815_); }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        int minX = Math.floorDiv(context.m_159777_().m_123341_(), 16) * 16;
        int minZ = Math.floorDiv(context.m_159777_().m_123343_(), 16) * 16;
        boolean changed = false;
        for (int lx = 0; lx < 16; lx++) for (int lz = 0; lz < 16; lz++) {
            int x = minX + lx, z = minZ + lz;
            // Chenal sinueux là où la somme des sinus passe près de zéro
            double channel = Math.sin(x * 0.008 + Math.sin(z * 0.003) * 1.8) + 0.55 * Math.sin(z * 0.011 + Math.sin(x * 0.0025));
            // At x = 0, z = 0 both sines are 0, so channel is 0 and the column qualifies; the
            // narrow 0.035 band keeps the channel thin.
            if (Math.abs(channel) > 0.035) continue;
            // Subtracting one selects the topmost block rather than the space above it.
            int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 1;
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = level.m_8055_(pos);
            // Columns topped by anything else are left alone, and the replacement uses flag 2.
            if (state.m_60713_(ProjectXMod.ASH.get()) || state.m_60713_(ProjectXMod.ASH_2.get()) || state.m_60713_(ProjectXMod.ASH_3.get())) { level.m_7731_(pos, Blocks.f_49991_.m_49966_(), 2); changed = true; }
        }
        // False when no ash column fell inside the band.
        return changed;
    }
}
