/*
 * Tests expeditions started from a multiverse teleporter in New Earth. inNewEarth puts the player
 * at (0.5,64,0.5) beside the machine, and power clears and then resets its redstone block. Each
 * test waits 40 ticks after powering before reading the expedition that ProjectXManager chose, and
 * ProjectXSavedData holds the arrival points and personal beds per site.
 */
package standin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import fr.peltedor.projectx.ExpeditionCatalog;
import fr.peltedor.projectx.ProjectXManager;
import fr.peltedor.projectx.ProjectXMod;
import fr.peltedor.projectx.ProjectXSavedData;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import org.junit.jupiter.api.Test;

/** Jobs X4 and X11: multiverse expeditions, deaths and expedition beds. */
class ExpeditionTest {
    static final BlockPos TELEPORTER = new BlockPos(5, 70, 5);

    /** A game with one player in New Earth beside a multiverse teleporter. */
    static ServerPlayer inNewEarth(Game game) {
        ServerPlayer player = game.join("Steve");
        ServerLevel earth = game.level(ProjectXMod.NEW_EARTH);
        player.m_8999_(earth, 0.5, 64, 0.5, 0, 0);
        earth.m_7731_(TELEPORTER, ProjectXMod.MULTIVERSE_MACHINE.get().m_49966_(), 3);
        return player;
    }

    /** Powers the teleporter afresh: its redstone block taken away, then set again. */
    static void power(Game game) {
        ServerLevel earth = game.level(ProjectXMod.NEW_EARTH);
        earth.m_7731_(TELEPORTER.m_7494_(), Blocks.f_50016_.m_49966_(), 3);
        earth.m_7731_(TELEPORTER.m_7494_(), Blocks.REDSTONE_BLOCK.m_49966_(), 3);
    }

    static List<String> texts(ServerPlayer player) { return player.messages().stream().map(Component::getString).toList(); }

    @Test
    void expeditionThereAndBack() {
        Game game = Game.start(3);
        ServerPlayer player = inNewEarth(game);
        power(game);
        assertTrue(player.heard().contains(ProjectXMod.TELEPORT_SOUND.get()));
        game.tick(40);
        String id = ProjectXManager.currentExpeditionId();
        ServerLevel site = game.level(ProjectXManager.currentExpedition());
        BlockPos arrival = ProjectXSavedData.get(game.server()).expeditionArrival(id);
        assertSame(site, player.m_9236_());
        assertEquals(arrival, player.m_20183_());
        int ground = site.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, arrival.m_123341_(), arrival.m_123343_());
        assertTrue(ground == arrival.m_123342_() || ground == arrival.m_123342_() - 1, id + " " + arrival);
        assertTrue(site.m_6425_(arrival).m_76178_());
        assertEquals(List.of("dimension.lonkraft_projectx." + id, "vous avez 30 minutes"), texts(player));
        game.tick(36000);
        assertEquals(List.of("il vous reste 20 minutes", "il vous reste 10 minutes", "il vous reste 5 minutes", "il vous reste 2 minutes",
                "10", "9", "8", "7", "6", "5", "4", "3", "2", "1"), texts(player).subList(2, 16));
        assertSame(game.level(ProjectXMod.NEW_EARTH), player.m_9236_());
        assertEquals(new BlockPos(0, 64, 0), player.m_20183_());
        assertNull(ProjectXManager.currentExpedition());

        // With every site's arrival already set, the next trip ends with the message "je connais
        // cet endroit !".
        for (ExpeditionCatalog.Entry entry : ExpeditionCatalog.ENTRIES) {
            ProjectXSavedData.get(game.server()).setExpeditionArrival(entry.id(), new BlockPos(0, 120, 0));
        }
        power(game);
        game.tick(40);
        assertEquals("je connais cet endroit !", texts(player).get(texts(player).size() - 1));
    }

    @Test
    void aSurvivorWhoDiedRejoinsWhenPoweredAgain() {
        Game game = Game.start(3);
        ServerPlayer player = inNewEarth(game);
        ProjectXManager.markSurvivor(player);
        power(game);
        game.tick(40);
        Level site = player.m_9236_();
        player.m_6469_(player.m_269291_().m_269425_(), 100.0F);
        ServerPlayer back = game.respawn(player);
        assertTrue(ProjectXManager.isSurvivor(back));
        game.tick(1);
        assertSame(game.level(ProjectXMod.NEW_EARTH), back.m_9236_());
        power(game);
        game.tick(40);
        assertSame(site, back.m_9236_());
    }

    @Test
    void expeditionBedsAndOverworldDeaths() {
        Game game = Game.start(3);
        ServerPlayer player = inNewEarth(game);
        BlockPos bed = new BlockPos(7, 90, 7);
        for (ExpeditionCatalog.Entry entry : ExpeditionCatalog.ENTRIES) player.m_9158_(entry.key(), bed, 0, false, true);
        assertEquals("Point d'arrivée personnel mémorisé pour cette dimension.", texts(player).get(0));
        assertNull(player.getRespawnPosition());
        power(game);
        game.tick(40);
        String id = ProjectXManager.currentExpeditionId();
        assertEquals(bed, ProjectXSavedData.get(game.server()).playerExpeditionBed(id, player.m_20148_()));
        assertEquals(bed, player.m_20183_());

        // This player dies in the overworld, respawns and is moved to New Earth. Powering the
        // teleporter then leaves them in New Earth.
        player.m_8999_(game.level(Level.f_46428_), 0.5, 64, 0.5, 0, 0);
        player.m_6469_(player.m_269291_().m_269425_(), 100.0F);
        ServerPlayer back = game.respawn(player);
        back.m_8999_(game.level(ProjectXMod.NEW_EARTH), 0.5, 64, 0.5, 0, 0);
        power(game);
        game.tick(40);
        assertSame(game.level(ProjectXMod.NEW_EARTH), back.m_9236_());
    }
}
