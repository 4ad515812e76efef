/*
 * Client-only Forge event handlers. clientTick advances a full-screen fade started by startFade,
 * and renderOverlay draws it as a translucent black rectangle, the two sharing the static alpha.
 * clientTick also overrides the level's two weather values in certain expeditions. dimensionFog
 * tints the fog from ExpeditionRules.SKY_COLORS, and a specific chat line plays END_TIMES_SOUND at
 * the player.
 */
package fr.peltedor.projectx;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "lonkraft_projectx",
        bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public final class ProjectXClient {
    private static float alpha;
    private static int duration;
    private static int elapsed;
    private static boolean fadingIn;
    private static boolean active;
    /**
     * Remembers that weather was forced, so leaving a forced-snow expedition resets both values
     * once.
     */
    private static boolean forcedSnowVisualActive;

    /**
     * ticks is clamped to at least 1 so the progress division never divides by zero. A fade-in
     * ends held at alpha 1 with active still true; only a fade-out ends inactive.
     */
    static void startFade(boolean in, int ticks) {
        fadingIn = in;
        duration = Math.max(1, ticks);
        elapsed = 0;
        active = true;
        alpha = in ? 0.0F : 1.0F;
    }

    static void openDimensionStaff() {
        Minecraft.m_91087_().m_91152_(new DimensionStaffScreen());
    }

    @SubscribeEvent
    public static void twoMinuteMusic(ClientChatReceivedEvent event) {
        // Match is on the trimmed message text, ignoring case.
        if (!event.getMessage().getString().trim().equalsIgnoreCase("il vous reste 2 minutes")) return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) return;
        minecraft.f_91073_.m_7785_(minecraft.f_91074_.m_20185_(), minecraft.f_91074_.m_20186_(), minecraft.f_91074_.m_20189_(),
                ProjectXMod.END_TIMES_SOUND.get(), SoundSource.MASTER, 0.5F, 1.0F, false);
    }

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts, so elapsed grows once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ != null) {
            // Levels that are not expeditions get an empty id.
            String id = ExpeditionCatalog.isExpedition(minecraft.f_91073_.m_46472_())
                    ? ExpeditionCatalog.logicalId(minecraft.f_91073_.m_46472_()) : "";
            boolean forceSnowHere = ExpeditionRules.FORCED_SNOW.contains(id);
            if (forceSnowHere) {
                minecraft.f_91073_.m_46734_(1.0F);
                minecraft.f_91073_.m_46707_(0.0F);
                forcedSnowVisualActive = true;
            } else if (forcedSnowVisualActive) {
                minecraft.f_91073_.m_46734_(0.0F);
                minecraft.f_91073_.m_46707_(0.0F);
                forcedSnowVisualActive = false;
            } else if (id.equals("jardin_deden")) {
                minecraft.f_91073_.m_46734_(0.0F);
                minecraft.f_91073_.m_46707_(0.0F);
            }
        }
        if (!active) return;
        elapsed++;
        // With duration 20 and elapsed 5, progress is 0.25, giving alpha 0.25 when fading in and
        // 0.75 when fading out.
        float progress = Math.min(1.0F, (float) elapsed / duration);
        alpha = fadingIn ? progress : 1.0F - progress;
        if (elapsed >= duration) {
            if (fadingIn) {
                alpha = 1.0F;
            } else {
                active = false;
                alpha = 0.0F;
            }
        }
    }

    @SubscribeEvent
    public static void renderOverlay(RenderGuiEvent.Post event) {
        if (alpha <= 0.001F) return;
        GuiGraphics gui = event.getGuiGraphics();
        // The alpha is placed in the top byte and red, green and blue are zero, so alpha 0.5 gives
        // 127 and the colour 0x7F000000.
        int alphaValue = Math.min(255, Math.max(0, (int) (alpha * 255.0F)));
        RenderSystem.enableBlend();
        gui.m_280509_(0, 0, gui.m_280182_(), gui.m_280206_(), alphaValue << 24);
        RenderSystem.disableBlend();
    }

    @SubscribeEvent
    public static void dimensionFog(ViewportEvent.ComputeFogColor event) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null || !ExpeditionCatalog.isExpedition(level.m_46472_())) return;
        String id = ExpeditionCatalog.logicalId(level.m_46472_());
        Integer color = ExpeditionRules.SKY_COLORS.get(id);
        if (color == null) return;
        // Unpacks 0xRRGGBB: 0xFF8000 gives red 1.0, green 128/255 ≈ 0.50 and blue 0.
        event.setRed(((color >> 16) & 0xFF) / 255.0F);
        event.setGreen(((color >> 8) & 0xFF) / 255.0F);
        event.setBlue((color & 0xFF) / 255.0F);
    }
}
