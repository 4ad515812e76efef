// Stand-in for Minecraft's LevelChunk: a loaded chunk of a level, with its block entities.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
    private final Level level;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos, level);
        this.level = level;
    }

    public Level getLevel() { return level; }

    /** Takes a saved chunk's blocks and block entities, as loading it from the world does. */
    public void load(LevelChunk saved) {
        System.arraycopy(saved.sections, 0, sections, 0, sections.length);
        blockEntities.putAll(saved.blockEntities);
        blockEntities.values().forEach(level::addBlockEntityTicker);
    }

    @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** As vanilla: a block entity is made for a new entity block and dropped with its block. */
    @Override
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean moving) {
        BlockState previous = super.m_6978_(pos, state, moving);
        if (previous == null) return null;
        BlockPos key = pos.m_7949_();
        if (previous.m_60734_() != state.m_60734_()) blockEntities.remove(key);
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity entity = blockEntities.get(key);
            if (entity == null) {
                entity = entityBlock.m_142194_(key, state);
                if (entity != null) {
                    blockEntities.put(key, entity);
                    level.addBlockEntityTicker(entity);
                }
            } else {
                entity.setBlockState(state);
            }
        }
        return previous;
    }
}
