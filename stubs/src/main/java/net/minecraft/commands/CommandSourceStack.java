// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and where its answers go.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public final class CommandSourceStack {
    private final CommandSource source;
    private final Vec3 position;
    private final ServerLevel level;
    private final MinecraftServer server;

    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, MinecraftServer server) {
        this.source = source;
        this.position = position;
        this.level = level;
        this.server = server;
    }

    /** A player's own source: at the player, in the player's level. */
    public static CommandSourceStack of(ServerPlayer player) {
        return new CommandSourceStack(player, new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_()), player.m_284548_(), player.f_8924_);
    }

    public Vec3 m_81371_() { return position; }

    public ServerLevel m_81372_() { return level; }

    public MinecraftServer m_81377_() { return server; }

    /**
     * Sends regardless of the source's acceptsSuccess and ignores allowLogging, which in Minecraft
     * also tells operators.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { source.m_213846_(message.get()); }

    /**
     * Unlike Minecraft, not coloured red.
     */
    public void m_81352_(Component message) { source.m_213846_(message); }
}
