// Stand-in for Minecraft's flat chunk generator: a level's layers from its minimum y up, and its one biome.
package standin;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;

public record FlatGenerator(int minY, int height, List<BlockState> layers, ResourceKey<Biome> biome) {
    /** Fills a new chunk with the layers. */
    public void fill(LevelChunk chunk) {
        LevelChunkSection[] sections = chunk.m_7103_();
        for (int i = 0; i < layers.size() && i < height; i++) {
            if (layers.get(i).m_60795_()) continue;
            LevelChunkSection section = sections[i >> 4];
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) section.m_62991_(x, i & 15, z, layers.get(i), false);
            }
        }
    }
}
