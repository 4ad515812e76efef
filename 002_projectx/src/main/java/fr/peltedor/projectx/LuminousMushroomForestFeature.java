/*
 * Decorates the chunk that holds the origin in two passes. The first places 4–6 giant mushrooms
 * via LuminousMushroomGeneration.place on a 12×12 grid set 2 blocks in from the chunk edge. The
 * second places 8–14 single LUMINOUS_MUSHROOM blocks across all 16×16 columns. Each pass visits
 * columns in a scrambled order from a random start and stops when its target is met or every
 * column has been tried; both build only on surface blocks in BlockTags.f_144274_.
 */
package fr.peltedor.projectx;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Place quelques champignons géants puis davantage de petits champignons dans le chunk.
 */
public final class LuminousMushroomForestFeature extends Feature<NoneFeatureConfiguration> {
    public LuminousMushroomForestFeature() { super(NoneFeatureConfiguration.f_67815_); }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        // floorDiv keeps negative coordinates in the right chunk: x = -1 gives -16, not 0.
        int minX = Math.floorDiv(context.m_159777_().m_123341_(), 16) * 16;
        int minZ = Math.floorDiv(context.m_159777_().m_123343_(), 16) * 16;
        int placedGiants = 0;
        int giantTarget = 4 + random.m_188503_(3);
        int start = random.m_188503_(12 * 12);
        for (int i = 0; i < 144 && placedGiants < giantTarget; i++) {
            // 73 shares no factor with 144, so the 144 steps visit each slot once. From start 0
            // the order is 0, 73, 2, 75, …, and slot 75 maps to x = minX+5, z = minZ+8.
            int slot = Math.floorMod(start + i * 73, 144);
            int x = minX + 2 + slot % 12;
            int z = minZ + 2 + slot / 12;
            int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 1;
            BlockPos ground = new BlockPos(x, y, z);
            if (level.m_8055_(ground).m_204336_(BlockTags.f_144274_)
                    && LuminousMushroomGeneration.place(level, ground.m_7494_(), random))
                placedGiants++;
        }

        int placedSmall = 0;
        int smallTarget = 8 + random.m_188503_(7);
        int smallStart = random.m_188503_(16 * 16);
        BlockState small = ProjectXMod.LUMINOUS_MUSHROOM.get().m_49966_();
        for (int i = 0; i < 256 && placedSmall < smallTarget; i++) {
            // & 255 is mod 256 and 73 is odd, so each of the 256 columns is again tried once; the
            // low four bits pick x and the next four pick z.
            int slot = (smallStart + i * 73) & 255;
            int x = minX + (slot & 15);
            int z = minZ + (slot >>> 4 & 15);
            int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 1;
            BlockPos ground = new BlockPos(x, y, z);
            BlockPos above = ground.m_7494_();
            if (level.m_8055_(ground).m_204336_(BlockTags.f_144274_)
                    && level.m_8055_(above).m_247087_()
                    && small.m_60710_(level, above)) {
                level.m_7731_(above, small, 2);
                placedSmall++;
            }
        }
        // True when either pass placed anything.
        return placedGiants > 0 || placedSmall > 0;
    }
}
