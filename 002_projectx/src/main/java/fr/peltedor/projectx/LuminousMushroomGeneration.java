package fr.peltedor.projectx;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Champignon luminescent géant : un pied de quelques blocs sous un chapeau, posé seulement si toute sa place est libre.
 */
public final class LuminousMushroomGeneration {
    public static boolean place(WorldGenLevel level, BlockPos pos, RandomSource random) {
        int height = 4 + random.m_188503_(3);
        BlockState stem = ProjectXMod.LUMINOUS_MUSHROOM_STEM.get().m_49966_();
        BlockState cap = ProjectXMod.LUMINOUS_MUSHROOM_CAP.get().m_49966_();
        List<BlockPos> stems = new ArrayList<>();
        List<BlockPos> caps = new ArrayList<>();
        for (int y = 0; y < height; y++) stems.add(pos.m_6630_(y));
        // Chapeau de 5x5 sans les coins au sommet, avec un rebord de 3x3 en dessous autour du pied
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
            if (Math.abs(dx) == 2 && Math.abs(dz) == 2) continue;
            caps.add(pos.m_7918_(dx, height, dz));
            if (Math.abs(dx) <= 1 && Math.abs(dz) <= 1 && (dx != 0 || dz != 0)) caps.add(pos.m_7918_(dx, height - 1, dz));
        }
        if (pos.m_123342_() + height >= level.m_151558_()) return false;
        for (BlockPos target : stems) if (!free(level, target)) return false;
        for (BlockPos target : caps) if (!free(level, target)) return false;
        for (BlockPos target : stems) level.m_7731_(target, stem, 2);
        for (BlockPos target : caps) level.m_7731_(target, cap, 2);
        return true;
    }

    private static boolean free(WorldGenLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60795_() || state.m_247087_();
    }

    private LuminousMushroomGeneration() {}
}
