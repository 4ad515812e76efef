// Stand-in for Minecraft's ChunkAccess: a column of sections; heightmaps are read from the blocks.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos pos;
    protected final LevelHeightAccessor heightAccessor;
    protected final LevelChunkSection[] sections;

    protected ChunkAccess(ChunkPos pos, LevelHeightAccessor heightAccessor) {
        this.pos = pos;
        this.heightAccessor = heightAccessor;
        this.sections = new LevelChunkSection[heightAccessor.getSectionsCount()];
        for (int i = 0; i < sections.length; i++) sections[i] = new LevelChunkSection();
    }

    public ChunkPos m_7697_() { return pos; }

    public LevelChunkSection[] m_7103_() { return sections; }

    @Override public int m_141937_() { return heightAccessor.m_141937_(); }

    @Override public int getHeight() { return heightAccessor.getHeight(); }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        int index = (pos.m_123342_() - m_141937_()) >> 4;
        if (index < 0 || index >= sections.length) return Blocks.f_50016_.m_49966_();
        return sections[index].m_62982_(pos.m_123341_() & 15, pos.m_123342_() & 15, pos.m_123343_() & 15);
    }

    /** Stores the state and answers the one it replaced, or null when nothing changed. */
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean moving) {
        int index = (pos.m_123342_() - m_141937_()) >> 4;
        if (index < 0 || index >= sections.length) return null;
        BlockState previous = sections[index].m_62991_(pos.m_123341_() & 15, pos.m_123342_() & 15, pos.m_123343_() & 15, state, false);
        return previous == state ? null : previous;
    }

    /** The top counted block's own y; one under the minimum y in an empty column. */
    public int m_5885_(Heightmap.Types type, int x, int z) {
        for (int index = sections.length - 1; index >= 0; index--) {
            if (sections[index].m_188008_()) continue;
            for (int y = 15; y >= 0; y--) {
                if (type.counts(sections[index].m_62982_(x, y, z))) return m_141937_() + index * 16 + y;
            }
        }
        return m_141937_() - 1;
    }

    /** The stand-in keeps chunks in memory: nothing to mark for saving. */
    public void m_8092_(boolean unsaved) {}
}
