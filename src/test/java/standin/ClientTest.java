/*
 * Tests the client side through the harness: the admin screen of the dimension staff, the fade
 * overlay and per-dimension sounds, weather, fog and colours. buttons assumes that every
 * renderable on the current screen is a Button. overlayAlpha reads the alpha of the first fill
 * drawn in the frame. The staff test also sends DimensionTeleportPacket directly, to check that
 * the server, not only the screen, limits teleporting to operators.
 */
package standin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import fr.peltedor.projectx.DimensionStaffScreen;
import fr.peltedor.projectx.DimensionTeleportPacket;
import fr.peltedor.projectx.ExpeditionCatalog;
import fr.peltedor.projectx.ExpeditionRules;
import fr.peltedor.projectx.FadePacket;
import fr.peltedor.projectx.ProjectXManager;
import fr.peltedor.projectx.ProjectXMod;
import fr.peltedor.projectx.ProjectXNetwork;
import fr.peltedor.projectx.ProjectXSavedData;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** Jobs X20 (the dimension staff and its admin screen) and X21 (client visuals). */
class ClientTest {
    static List<Button> buttons(Game game) { return game.client().screen.renderables().stream().map(Button.class::cast).toList(); }

    static Button button(Game game, String text) {
        return buttons(game).stream().filter(button -> button.getMessage().getString().equals(text)).findFirst().orElseThrow();
    }

    /**
     * The unsigned shift >>> 24 keeps alpha in 0..255. A fill colour of 0xFF000000 gives 255,
     * where a signed shift would give -1. No fill counts as 0.
     */
    static int overlayAlpha(Game game) {
        List<GuiGraphics.Fill> fills = game.render().fills();
        return fills.isEmpty() ? 0 : fills.get(0).color() >>> 24;
    }

    /**
     * Paging: 10 buttons are the 8 site buttons plus "<" and ">". Page 2 starts at entry 8, so
     * page 14 starts at entry 104, the site used below. The "1 / 14" label therefore implies 105
     * to 112 catalog entries. On the first page "<" has f_93623_ false, and so does ">" on the
     * last page.
     */
    @Test
    void dimensionStaff() {
        Game game = Game.start(8);
        ServerPlayer op = game.join("Admin"), guest = game.join("Guest");
        for (ServerPlayer player : List.of(guest, op)) player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ProjectXMod.DIMENSION_STAFF.get()));
        game.useItem(guest, InteractionHand.MAIN_HAND);
        assertEquals("Bâton réservé aux administrateurs.", guest.messages().get(0).getString());
        assertNull(game.client().screen);
        // Only after op's profile is passed to m_5749_ does the staff open the screen; the guest
        // just gets a refusal message.
        game.server().m_6846_().m_5749_(op.m_36316_());
        game.useItem(op, InteractionHand.MAIN_HAND);
        assertInstanceOf(DimensionStaffScreen.class, game.client().screen);
        assertEquals(10, buttons(game).size());
        assertTrue(game.render().strings().contains("1 / 14"));
        assertFalse(button(game, "<").f_93623_);
        button(game, ">").onPress();
        assertTrue(game.render().strings().contains("2 / 14"));
        assertEquals("dimension.lonkraft_projectx." + ExpeditionCatalog.ENTRIES.get(8).id(), buttons(game).get(0).getMessage().getString());
        for (int page = 2; page < 14; page++) button(game, ">").onPress();
        assertFalse(button(game, ">").f_93623_);
        String site = ExpeditionCatalog.ENTRIES.get(104).id();
        button(game, "dimension.lonkraft_projectx." + site).onPress();
        assertNull(game.client().screen);
        BlockPos arrival = ProjectXSavedData.get(game.server()).expeditionArrival(site);
        assertSame(game.level(ExpeditionCatalog.find(site).key()), op.m_9236_());
        assertEquals(arrival, op.m_20183_());
        // Sending the packet directly from the overworld teleports again to the same saved
        // arrival, so the arrival is kept rather than chosen anew.
        op.m_8999_(game.level(Level.f_46428_), 0.5, 64, 0.5, 0, 0);
        ProjectXNetwork.CHANNEL.sendToServer(new DimensionTeleportPacket(site));
        assertEquals(arrival, op.m_20183_());
        ProjectXManager.adminTeleportToExpedition(op, "nowhere");
        assertEquals("Dimension Project X inconnue.", op.messages().get(op.messages().size() - 1).getString());

        // In a fresh game the only player is a non-operator, and the same packet leaves them in
        // the overworld.
        Game other = Game.start(8);
        ServerPlayer player = other.join("Guest");
        ProjectXNetwork.CHANNEL.sendToServer(new DimensionTeleportPacket(site));
        assertSame(other.level(Level.f_46428_), player.m_9236_());
    }

    @Test
    void clientVisuals() {
        Game game = Game.start(8);
        ServerPlayer player = game.join("Steve");
        ProjectXNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new FadePacket(true, 100));
        assertEquals(0, overlayAlpha(game));
        game.tick(50);
        assertEquals(127, overlayAlpha(game));
        assertEquals(1, game.render().fills().size(), "one fade fill a frame");
        game.tick(70);
        assertEquals(255, overlayAlpha(game));
        ProjectXNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new FadePacket(false, 20));
        game.tick(10);
        assertEquals(127, overlayAlpha(game));
        game.tick(10);
        assertEquals(0, overlayAlpha(game));

        // The chat text "il vous reste 2 minutes" must make END_TIMES_SOUND the first sound the
        // client plays.
        player.m_213846_(Component.m_237113_("il vous reste 2 minutes"));
        assertEquals(ProjectXMod.END_TIMES_SOUND.get(), game.client().f_91073_.sounds().get(0).sound());
        for (String snowy : ExpeditionRules.FORCED_SNOW) {
            player.m_8999_(game.level(ExpeditionCatalog.find(snowy).key()), 0.5, 64, 0.5, 0, 0);
            game.tick(1);
            assertEquals(1.0F, game.client().f_91073_.getRainLevel());
            assertTrue(game.client().f_91073_.m_204166_(BlockPos.m_122022_(0L)).m_203565_(Dimensions.biome("minecraft:snowy_plains")), snowy);
        }
        player.m_8999_(game.level(ExpeditionCatalog.find("bois_maudit").key()), 0.5, 64, 0.5, 0, 0);
        game.tick(1);
        assertEquals(0.0F, game.client().f_91073_.getRainLevel());
        // Each fog channel is the byte divided by 255. For example, 0x6D is 109, so the green
        // channel is 109/255.
        assertEquals(0x2E / 255.0F, game.client().fogColor().getRed());
        assertEquals(0x6D / 255.0F, game.client().fogColor().getGreen());
        assertEquals(0xFF / 255.0F, game.client().fogColor().getBlue());
        player.m_8999_(game.level(ExpeditionCatalog.find("terres_irradiees").key()), 0.5, 64, 0.5, 0, 0);
        game.tick(1);
        assertEquals(0x45E33D, BlockColors.get(Blocks.f_49990_).getColor(Blocks.f_49990_.m_49966_(), game.client().f_91073_, BlockPos.m_122022_(0L), 0));
        player.m_284548_().m_7731_(new BlockPos(0, 64, 0), Blocks.f_49990_.m_49966_(), 3);
        // The tint is checked twice, from BlockColors and from meshTint for water actually placed,
        // so both paths must give 0x45E33D in this site.
        assertEquals(0x45E33D, game.client().meshTint(new BlockPos(0, 64, 0), 0), "water meshed in a radioactive site");
        player.m_8999_(game.level(ExpeditionCatalog.find("jardin_deden").key()), 0.5, 64, 0.5, 0, 0);
        game.tick(1);
        // The eden effects must be the instance registered under ProjectXMod.id("eden"). Its
        // m_5927_ returns (1,1,1) whatever colour it is given, and m_5781_(0, 0) is false.
        DimensionSpecialEffects eden = game.client().f_91073_.m_104583_();
        assertSame(DimensionSpecialEffects.forId(ProjectXMod.id("eden")), eden);
        Vec3 fog = eden.m_5927_(new Vec3(0.2, 0.3, 0.4), 0.5F);
        assertEquals(List.of(1.0, 1.0, 1.0), List.of(fog.f_82479_, fog.f_82480_, fog.f_82481_));
        assertFalse(eden.m_5781_(0, 0));
    }
}
