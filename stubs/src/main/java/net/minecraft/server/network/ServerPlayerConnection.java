// Stand-in for Minecraft's ServerPlayerConnection: sends packets to one player.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public interface ServerPlayerConnection {
    void m_9829_(Packet<?> packet);
}
