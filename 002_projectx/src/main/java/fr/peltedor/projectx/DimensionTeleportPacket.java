/*
 * Carries a single expedition id from client to server. encode and decode both use a 96-character
 * bound on the string. handle queues work that calls ProjectXManager.adminTeleportToExpedition
 * only when a sender exists and passes m_20310_(2).
 */
package fr.peltedor.projectx;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record DimensionTeleportPacket(String dimensionId) {
	static void encode(DimensionTeleportPacket packet, FriendlyByteBuf buf) { buf.m_130072_(packet.dimensionId, 96); }

	static DimensionTeleportPacket decode(FriendlyByteBuf buf) { return new DimensionTeleportPacket(buf.m_130136_(96)); }

	static void handle(DimensionTeleportPacket packet, Supplier<NetworkEvent.Context> ctx) {
		// The sender is read once here and captured by the queued lambda.
		ServerPlayer sender = ctx.get().getSender();
		ctx.get().enqueueWork(() -> {
			// Réservé aux opérateurs (niveau de permission 2).
			if (sender != null && sender.m_20310_(2)) {
				ProjectXManager.adminTeleportToExpedition(sender, packet.dimensionId());
			}
		});
		// The packet is marked handled even when the permission check fails, so refused requests
		// are simply dropped.
		ctx.get().setPacketHandled(true);
	}
}
