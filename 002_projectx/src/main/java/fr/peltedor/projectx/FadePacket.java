/*
 * Carries a fade direction and a duration to the client, where handle starts the fade through
 * ProjectXClient.startFade.
 */
package fr.peltedor.projectx;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record FadePacket(boolean fadeIn, int duration) {
    /**
     * encode and decode must write and read the fields in the same order: the boolean first, then
     * the duration.
     */
    static void encode(FadePacket packet, FriendlyByteBuf buffer) { buffer.writeBoolean(packet.fadeIn); buffer.m_130130_(packet.duration); }
    static FadePacket decode(FriendlyByteBuf buffer) { return new FadePacket(buffer.readBoolean(), buffer.m_130242_()); }
    static void handle(FadePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        // The work is queued to the main thread instead of running on the network thread, and
        // DistExecutor runs it only on the physical client; the nested lambdas keep ProjectXClient
        // from being loaded on a dedicated server.
        contextSupplier.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ProjectXClient.startFade(packet.fadeIn, packet.duration)));
        contextSupplier.get().setPacketHandled(true);
    }
}
