// Stand-in for Minecraft's client: one client bound to a player of the newest game; its level follows that player's
// dimension, it ticks, receives chat, shows screens at a 854x480 GUI, renders the GUI's overlays into a GuiGraphics and
// tints blocks as chunk meshing does.
package net.minecraft.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.chunk.RenderChunkRegion;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public final class Minecraft {
    public static final int GUI_WIDTH = 854, GUI_HEIGHT = 480;
    /** Forge's vanilla GUI overlays, drawn in this order, each followed by its own post event. */
    private static final String[] OVERLAYS = {"vignette", "spyglass", "helmet", "frostbite", "portal", "hotbar", "crosshair",
            "boss_event_progress", "player_health", "armor_level", "food_level", "air_level", "mount_health", "jump_bar",
            "experience_bar", "item_name", "sleep_fade", "pot_icons", "debug_text", "fps_graph", "record_overlay", "title_text",
            "subtitles", "scoreboard", "chat_panel", "player_list"};
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen screen;
    private final Map<EntityType<?>, EntityRenderer<Entity>> renderers = new HashMap<>();
    private MinecraftServer server;
    private UUID bound;

    private Minecraft() {}

    public static Minecraft m_91087_() { return INSTANCE; }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        // The size is fixed here, while the real client passes the window's scaled GUI size.
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public void bind(ServerPlayer player) {
        server = player.f_8924_;
        bound = player.m_20148_();
        f_91073_ = null;
        f_91074_ = null;
        screen = null;
        follow();
    }

    public boolean isBoundTo(ServerPlayer player) { return bound != null && player.f_8924_ == server && player.m_20148_().equals(bound); }

    public ServerPlayer boundPlayer() { return server == null ? null : server.m_6846_().m_11259_(bound); }

    /** The client's level and player follow the bound player's dimension and position. */
    private void follow() {
        ServerPlayer player = boundPlayer();
        if (player == null) return;
        if (f_91073_ == null || !f_91073_.m_46472_().equals(player.m_9236_().m_46472_())) {
            f_91073_ = new ClientLevel(player.m_284548_());
            f_91074_ = new LocalPlayer(f_91073_, player.m_36316_());
        }
        f_91074_.moveTo(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
    }

    public void tick() {
        follow();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void receiveChat(Component message) { MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent(message)); }

    /** One frame: the fog colour, the entities within 64 blocks through their renderers, the post event of each overlay
     *  and then of the whole GUI, then the open screen, into a new GuiGraphics. */
    @SuppressWarnings("unchecked")
    public GuiGraphics render() {
        fogColor();
        if (f_91073_ != null) {
            for (Entity entity : List.copyOf(f_91073_.entities())) {
                EntityRendererProvider<Entity> provider = (EntityRendererProvider<Entity>) EntityRenderers.getProvider(entity.getType());
                // Compared against 64 * 64; the real client culls by frustum and each entity's own
                // render distance, not one fixed range.
                if (provider == null || entity.m_20280_(f_91074_) > 64 * 64) continue;
                renderers.computeIfAbsent(entity.getType(), type -> provider.create(new EntityRendererProvider.Context())).render(entity, 0.0F);
            }
        }
        GuiGraphics gui = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
        for (String overlay : OVERLAYS) MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(gui));
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui));
        if (screen != null) screen.m_88315_(gui, 0, 0, 0.0F);
        return gui;
    }

    /** The tint chunk meshing gives the block at pos: its colour handler asked with a region of the client level, as
     *  the real meshing does; -1 where the block has none. */
    public int meshTint(BlockPos pos, int tintIndex) {
        BlockState state = f_91073_.m_8055_(pos);
        BlockColor color = BlockColors.get(state.m_60734_());
        return color == null ? -1 : color.getColor(state, new RenderChunkRegion(f_91073_), pos, tintIndex);
    }

    /** The fog colour this frame: the sky's default, then the fog colour event's say. */
    public ViewportEvent.ComputeFogColor fogColor() {
        // A fixed start colour; the real client derives it from biome, time and weather first.
        ViewportEvent.ComputeFogColor event = new ViewportEvent.ComputeFogColor(0.75F, 0.85F, 1.0F);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }
}
