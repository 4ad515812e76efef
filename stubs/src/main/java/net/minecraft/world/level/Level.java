// Stand-in for Minecraft's Level: the parts shared by the server's levels and the client's.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public abstract class Level implements LevelAccessor, SignalGetter {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));

    /** A sound played in this level: by whom (null for everyone near), where, what. */
    public record PlayedSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public final boolean f_46443_;
    /**
     * Seeded with 0, so every run repeats the same rolls; vanilla levels seed their random
     * freshly.
     */
    public final RandomSource random = RandomSource.create(0);
    private final ResourceKey<Level> dimension;
    private final List<PlayedSound> sounds = new ArrayList<>();
    private float rainLevel;
    private float thunderLevel;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public List<PlayedSound> sounds() { return sounds; }

    public abstract long m_46467_();

    public abstract BlockPos m_220360_();

    @Override public abstract LevelChunk m_6325_(int chunkX, int chunkZ);

    public LevelChunk m_46745_(BlockPos pos) { return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

    public void addBlockEntityTicker(BlockEntity entity) {}

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    @Override
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only records the sound, centred in the block; vanilla sends it to the players nearby.
        sounds.add(new PlayedSound(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch));
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {}

    public float getRainLevel() { return rainLevel; }

    public float getThunderLevel() { return thunderLevel; }

    /**
     * Stores the value as given; vanilla clamps it to the range 0 to 1.
     */
    public void m_46734_(float level) { rainLevel = level; }

    public void m_46707_(float level) { thunderLevel = level; }

    public void addFreshEntity(Entity entity) { entities().add(entity); }
}
