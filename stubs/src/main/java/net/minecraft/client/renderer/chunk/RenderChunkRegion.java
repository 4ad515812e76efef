// Stand-in for Minecraft's RenderChunkRegion: the blocks of a level around a section being meshed, which chunk meshing
// hands to the colour handlers in place of the level.
package net.minecraft.client.renderer.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RenderChunkRegion implements BlockAndTintGetter {
    private final Level level;

    public RenderChunkRegion(Level level) { this.level = level; }

    /**
     * Reads the whole level; the real region is bounded.
     */
    @Override public BlockState m_8055_(BlockPos pos) { return level.m_8055_(pos); }

    @Override public BlockEntity m_7702_(BlockPos pos) { return level.m_7702_(pos); }

    @Override public int m_141937_() { return level.m_141937_(); }

    @Override public int getHeight() { return level.getHeight(); }
}
