// Stand-in for Forge's ChunkEvent: a chunk loaded into a level.
package net.minecraftforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.eventbus.api.Event;

public class ChunkEvent extends Event {
    private final LevelChunk chunk;

    protected ChunkEvent(LevelChunk chunk) { this.chunk = chunk; }

    public ChunkAccess getChunk() { return chunk; }

    public LevelAccessor getLevel() { return chunk.getLevel(); }

    /**
     * There is no new-chunk flag, unlike Forge's Load event.
     */
    public static class Load extends ChunkEvent {
        public Load(LevelChunk chunk) { super(chunk); }
    }
}
