/*
 * Processes the 16 by 16 columns of the chunk containing the feature's origin, using the origin
 * only to find the chunk. Each column scans from m_141937_ up to its own boundary and replaces
 * only scorched rock, leaving every other block untouched. Returns true when at least one block
 * changed.
 */
package fr.peltedor.projectx;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Turns scorched rock into compressed rock from the bottom of the world up to
 * a per-column boundary between Y 15 and 17, derived from the world seed.
 */
public final class CompressedLayerFeature extends Feature<NoneFeatureConfiguration> {
    public CompressedLayerFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        int chunkX = Math.floorDiv(context.m_159777_().m_123341_(), 16) * 16;
        int chunkZ = Math.floorDiv(context.m_159777_().m_123343_(), 16) * 16;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        boolean changed = false;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int globalX = chunkX + x;
                int globalZ = chunkZ + z;
                // Mixes the column's coordinates with the level value, then folds the high 32 bits
                // into the low ones; the same column always gets the same boundary.
                long mixed = globalX * 73428767L
                        ^ globalZ * 438289L
                        ^ context.m_159774_().m_7328_();
                // floorMod keeps the offset in 0..2 even for a negative int, so maxY is 15, 16 or
                // 17, inclusive.
                int maxY = 15 + Math.floorMod((int) (mixed ^ (mixed >>> 32)), 3);
                // Every block in the range is read, so cost grows with the distance from m_141937_
                // to maxY.
                for (int y = level.m_141937_(); y <= maxY; y++) {
                    pos.m_122178_(globalX, y, globalZ);
                    if (level.m_8055_(pos)
                            .m_60713_(ProjectXMod.SCORCHED_ROCK.get())) {
                        level.m_7731_(pos,
                                ProjectXMod.COMPRESSED_ROCK.get()
                                        .m_49966_(), 2);
                        changed = true;
                    }
                }
            }
        }
        return changed;
    }
}
