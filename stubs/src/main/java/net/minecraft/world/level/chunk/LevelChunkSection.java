// Stand-in for Minecraft's LevelChunkSection: 16x16x16 block states.
package net.minecraft.world.level.chunk;

import java.util.Arrays;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class LevelChunkSection {
    private final BlockState[] states = new BlockState[4096];
    private int nonAir;

    public LevelChunkSection() { Arrays.fill(states, Blocks.f_50016_.m_49966_()); }

    private static int index(int x, int y, int z) { return (y << 8) | (z << 4) | x; }

    public boolean m_188008_() { return nonAir == 0; }

    public BlockState m_62982_(int x, int y, int z) { return states[index(x, y, z)]; }

    /**
     * useLocks is ignored here; Minecraft takes the container's lock when it is true.
     */
    public BlockState m_62991_(int x, int y, int z, BlockState state, boolean useLocks) {
        int index = index(x, y, z);
        BlockState previous = states[index];
        states[index] = state;
        nonAir += (state.m_60795_() ? 0 : 1) - (previous.m_60795_() ? 0 : 1);
        return previous;
    }
}
