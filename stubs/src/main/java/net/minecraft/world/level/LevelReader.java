// Stand-in for Minecraft's LevelReader: chunks, biomes and heightmaps of a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockAndTintGetter {
    Holder<Biome> m_204166_(BlockPos pos);

    ChunkAccess m_6325_(int chunkX, int chunkZ);

    default ChunkAccess m_46865_(BlockPos pos) { return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

    boolean m_7232_(int chunkX, int chunkZ);

    default int m_5736_() { return 63; }

    /**
     * Always reads the chunk, while vanilla gives the minimum build height for an unloaded chunk.
     */
    default int m_6924_(Heightmap.Types type, int x, int z) {
        return m_6325_(x >> 4, z >> 4).m_5885_(type, x & 15, z & 15) + 1;
    }
}
