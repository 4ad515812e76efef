/*
 * Creates the mod's one network channel and binds the three packet types to fixed message ids.
 * ProjectXMod calls register() once during construction.
 */
package fr.peltedor.projectx;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ProjectXNetwork {
    private static final String VERSION = "1";
    /**
     * Both peers accept each other only when each reports the same VERSION string.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation(ProjectXMod.MODID, "main"), () -> VERSION, VERSION::equals, VERSION::equals);

    private ProjectXNetwork() {}

    public static void register() {
        // Both sides must register the same classes under the same ids 0–2, since the id picks the
        // decoder.
        CHANNEL.registerMessage(0, FadePacket.class, FadePacket::encode, FadePacket::decode, FadePacket::handle);
        CHANNEL.registerMessage(1, OpenDimensionStaffPacket.class, OpenDimensionStaffPacket::encode, OpenDimensionStaffPacket::decode, OpenDimensionStaffPacket::handle);
        CHANNEL.registerMessage(2, DimensionTeleportPacket.class, DimensionTeleportPacket::encode, DimensionTeleportPacket::decode, DimensionTeleportPacket::handle);
    }
}
