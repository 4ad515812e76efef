/*
 * Generates at most one charred tree per chunk: it probes the chunk's 256 columns in a scrambled
 * order and stops at the first ash-topped column where the sapling's m_60710_ check passes.
 * Charred wood is then written upward from the block above the ash, up to five blocks, stopping
 * early at the first non-air block. Returns false when no column qualifies.
 */
package fr.peltedor.projectx;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class CharredTreeFeature
        extends Feature<NoneFeatureConfiguration> {

    public CharredTreeFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        int chunkX = Math.floorDiv(context.m_159777_().m_123341_(), 16) * 16;
        int chunkZ = Math.floorDiv(context.m_159777_().m_123343_(), 16) * 16;
        // Because 73 is odd, stepping by it modulo 256 visits every cell exactly once: start 10
        // gives 10, 83, 156, 229, 46 and so on.
        int start = random.m_188503_(256);
        for (int attempt = 0; attempt < 256; attempt++) {
            int cell = (start + attempt * 73) & 0xff;
            // Low four bits pick x and high four bits pick z, so cell 83 (0x53) is x 3, z 5.
            int x = chunkX + (cell & 15);
            int z = chunkZ + ((cell >>> 4) & 15);
            // One below the heightmap value, so it is the topmost block of the column.
            int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 1;
            BlockPos ground = new BlockPos(x, y, z);
            BlockState state = level.m_8055_(ground);
            if (!state.m_60713_(ProjectXMod.ASH.get()) &&
                    !state.m_60713_(ProjectXMod.ASH_2.get()) &&
                    !state.m_60713_(ProjectXMod.ASH_3.get())) {
                continue;
            }
            // Drawn before the space checks, so skipped attempts still consume random values.
            int height = 1 + random.m_188503_(5);
            BlockPos sapling = ground.m_7494_();
            if (!level.m_8055_(sapling).m_60795_()) {
                continue;
            }
            BlockState saplingState =
                    ProjectXMod.CHARRED_SAPLING.get().m_49966_();
            if (!saplingState.m_60710_(level, sapling)) {
                continue;
            }
            // Cut at the first non-air block above the ash: height 4 with a block at offset 2
            // gives actualHeight 2.
            int actualHeight = height;
            for (int offset = 0; offset < height; offset++) {
                if (!level.m_8055_(sapling.m_6630_(offset)).m_60795_()) {
                    actualHeight = offset;
                    break;
                }
            }
            if (actualHeight <= 0) {
                continue;
            }
            level.m_7731_(sapling, saplingState, 2);
            for (int offset = 0; offset < actualHeight; offset++) {
                level.m_7731_(sapling.m_6630_(offset),
                        ProjectXMod.CHARRED_WOOD.get().m_49966_(), 2);
            }
            return true;
        }
        return false;
    }
}
