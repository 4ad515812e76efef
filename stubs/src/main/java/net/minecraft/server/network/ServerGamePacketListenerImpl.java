// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection, keeping every packet and mod message sent to it.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public final class ServerGamePacketListenerImpl implements ServerPlayerConnection {
    private final List<Object> sent = new ArrayList<>();

    @Override public void m_9829_(Packet<?> packet) { sent.add(packet); }

    /** A mod channel's message, as it reached this player. */
    public void receive(Object message) { sent.add(message); }

    public List<Object> sent() { return sent; }
}
