// Stand-in for Minecraft's flat chunk generator: a level's layers from its minimum y up, its one biome and, when the
// settings turn features on, that biome's placed features; with the sky effects its dimension type names.
package standin;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public record FlatGenerator(int minY, int height, ResourceLocation effects, List<BlockState> layers, ResourceKey<Biome> biome,
                            List<Feature<NoneFeatureConfiguration>> features) {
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

    /** Places each feature once at the chunk's lowest corner (their placements are empty), drawing from the seed and the chunk. */
    public void decorate(WorldGenLevel level, ChunkPos pos) {
        BlockPos origin = new BlockPos(pos.m_45604_(), minY, pos.m_45605_());
        for (int i = 0; i < features.size(); i++) {
            RandomSource random = RandomSource.create(level.m_7328_() ^ pos.m_45588_() * 31 + i);
            features.get(i).m_142674_(new FeaturePlaceContext<>(level, random, origin, NoneFeatureConfiguration.INSTANCE));
        }
    }
}
