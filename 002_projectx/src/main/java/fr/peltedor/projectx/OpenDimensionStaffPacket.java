/*
 * An empty network message that makes the client run ProjectXClient.openDimensionStaff: encode
 * writes nothing and decode builds a fresh instance, while handle queues the call onto the game
 * thread and runs it only on a physical client, so a dedicated server never loads the client
 * class.
 */
package fr.peltedor.projectx;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record OpenDimensionStaffPacket() {
    static void encode(OpenDimensionStaffPacket packet, FriendlyByteBuf buffer) {}
    static OpenDimensionStaffPacket decode(FriendlyByteBuf buffer) { return new OpenDimensionStaffPacket(); }
    static void handle(OpenDimensionStaffPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> ProjectXClient::openDimensionStaff));
        contextSupplier.get().setPacketHandled(true);
    }
}
