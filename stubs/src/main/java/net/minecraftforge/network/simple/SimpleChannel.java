// Stand-in for Forge's SimpleChannel: each message is encoded to bytes and decoded again before its handler runs,
// on the local client for its player (others just receive it), or on the server with the client's player as sender.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public final class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, new Message<>(id, encoder, decoder, handler));
    }

    /**
     * When a handler runs here, it runs before send returns, on the calling thread; in Forge it
     * runs later on the receiving side.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ServerPlayer player = target.player();
        M received = carry(message);
        player.f_8906_.receive(received);
        if (Minecraft.m_91087_().isBoundTo(player)) handle(received, null);
    }

    /**
     * The decoded message is handled at once, before this returns, rather than being queued over a
     * connection as in Forge.
     */
    public <M> void sendToServer(M message) {
        handle(carry(message), Minecraft.m_91087_().boundPlayer());
    }

    @SuppressWarnings("unchecked")
    private <M> M carry(M message) {
        Message<M> codec = (Message<M>) messages.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Message not registered on " + name + ": " + message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.m_130130_(codec.id);
        codec.encoder.accept(message, buffer);
        if (buffer.m_130242_() != codec.id) throw new IllegalStateException("Bad message id");
        return codec.decoder.apply(buffer);
    }

    @SuppressWarnings("unchecked")
    private <M> void handle(M message, ServerPlayer sender) {
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        ((Message<M>) messages.get(message.getClass())).handler.accept(message, () -> context);
    }
}
