// Stand-in for Minecraft's ClientLevel: the client's view of the server level its player is in, with its own
// rain and thunder levels, the sky effects its dimension type names and the local sounds it played.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public class ClientLevel extends Level {
    private final ServerLevel server;
    private final DimensionSpecialEffects effects;

    public ClientLevel(ServerLevel server) {
        super(server.m_46472_(), true);
        this.server = server;
        this.effects = DimensionSpecialEffects.forId(server.effectsLocation());
        m_46734_(server.getRainLevel());
        m_46707_(server.getThunderLevel());
    }

    @Override public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        sounds().add(new PlayedSound(null, x, y, z, sound, source, volume, pitch));
    }

    /** The sky effects registered under the id its dimension type names (none are registered for vanilla's own). */
    public DimensionSpecialEffects m_104583_() { return effects; }

    @Override public long m_46467_() { return server.m_46467_(); }

    @Override public BlockPos m_220360_() { return server.m_220360_(); }

    @Override public LevelChunk m_6325_(int chunkX, int chunkZ) { return server.m_6325_(chunkX, chunkZ); }

    @Override public boolean m_7232_(int chunkX, int chunkZ) { return server.m_7232_(chunkX, chunkZ); }

    @Override public BlockState m_8055_(BlockPos pos) { return server.m_8055_(pos); }

    @Override public BlockEntity m_7702_(BlockPos pos) { return server.m_7702_(pos); }

    @Override public Holder<Biome> m_204166_(BlockPos pos) { return server.m_204166_(pos); }

    @Override public int m_141937_() { return server.m_141937_(); }

    @Override public int getHeight() { return server.getHeight(); }

    @Override public List<Entity> entities() { return server.entities(); }

    @Override public MinecraftServer m_7654_() { return null; }

    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return false; }

    @Override public boolean m_7471_(BlockPos pos, boolean moving) { return false; }
}
