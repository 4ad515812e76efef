// Stand-in for Minecraft's PlayerList: the players by UUID, operators, broadcasts, joining and respawning (with Forge's events).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public final class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> m_11314_() { return players; }

    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null);
    }

    /**
     * Ignores overlay; Minecraft shows overlay messages above the hotbar instead of in chat.
     */
    public void m_240416_(Component message, boolean overlay) { List.copyOf(players).forEach(player -> player.m_213846_(message)); }

    public void m_5749_(GameProfile profile) { ops.add(profile.getId()); }

    public boolean isOp(GameProfile profile) { return ops.contains(profile.getId()); }

    public PlayerAdvancements getPlayerAdvancements(ServerPlayer player) {
        return advancements.computeIfAbsent(player.m_20148_(), id -> new PlayerAdvancements());
    }

    /** A new player at the overworld's spawn, standing on its surface. */
    public ServerPlayer placeNewPlayer(GameProfile profile) {
        ServerLevel overworld = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, overworld, profile);
        players.add(player);
        overworld.entities().add(player);
        BlockPos spawn = server.getSharedSpawn();
        // Always the exact spawn centre; Minecraft spreads new players over the spawn radius.
        player.placeIn(overworld, spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0.0F, 0.0F);
        return player;
    }

    /** After death: a new player at the respawn point (or the world spawn), cloned from the old one. */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerLevel level = old.getRespawnPosition() == null ? null : server.m_129880_(old.getRespawnDimension());
        // The stored point is used as is; Minecraft checks the bed or anchor remains, else falls
        // back to world spawn.
        BlockPos at = level == null ? server.getSharedSpawn() : old.getRespawnPosition();
        if (level == null) level = server.m_129783_();
        old.m_9236_().entities().remove(old);
        ServerPlayer player = new ServerPlayer(server, level, old.m_36316_());
        player.restoreFrom(old);
        players.set(players.indexOf(old), player);
        level.entities().add(player);
        player.placeIn(level, at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0.0F, 0.0F);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }
}
