/*
 * Tests the bunker machine, which carries the players present between the overworld and New Earth
 * through the test Game harness. A redstone block set above a machine starts a countdown. The
 * tests check the chat numbers, sounds and FadePacket sent to each player, then tick until the
 * players have moved. The arrival points come from StandaloneSavedData for the overworld and from
 * ProjectXSavedData for New Earth. The New Earth arrival is read only after a transfer has
 * happened.
 */
package standin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import fr.peltedor.bunkerblock.BunkerBlockMod;
import fr.peltedor.dimensionsstandalone.StandaloneSavedData;
import fr.peltedor.projectx.FadePacket;
import fr.peltedor.projectx.ProjectXManager;
import fr.peltedor.projectx.ProjectXMod;
import fr.peltedor.projectx.ProjectXSavedData;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Jobs X2, X3 and X22: the bunker closure machine's countdown between the overworld and New Earth. */
class BunkerTravelTest {
    /**
     * Sets a redstone block at machine.m_7494_() with flag 3. To start the machine a second time,
     * a caller first sets air there, as countdownToNewEarthAndBack does.
     */
    static void power(ServerLevel level, BlockPos machine) {
        level.m_7731_(machine.m_7494_(), Blocks.REDSTONE_BLOCK.m_49966_(), 3);
    }

    /**
     * Counts only exact matches of the plain string, so "5" never matches "15". Repeated messages
     * are each counted, which lets the tests catch a countdown that ran twice.
     */
    static long count(ServerPlayer player, String text) {
        return player.messages().stream().filter(message -> message.getString().equals(text)).count();
    }

    /**
     * Scans a 13x5x13 box around arrival (dx and dz from -6 to 6, dy from -2 to 2) and returns the
     * first BUNKER_MACHINE found. It fails the test when the box has none.
     */
    static BlockPos machineNear(ServerLevel level, BlockPos arrival) {
        for (int dx = -6; dx <= 6; dx++) for (int dy = -2; dy <= 2; dy++) for (int dz = -6; dz <= 6; dz++) {
            if (level.m_8055_(arrival.m_7918_(dx, dy, dz)).m_60713_(ProjectXMod.BUNKER_MACHINE.get())) return arrival.m_7918_(dx, dy, dz);
        }
        throw new AssertionError("no machine near " + arrival);
    }

    /**
     * The level is compared by identity and the position by block coordinates, so the right spot
     * in another dimension still fails.
     */
    static void assertAt(ServerPlayer player, ServerLevel level, BlockPos pos) {
        assertSame(level, player.m_9236_());
        assertEquals(pos, player.m_20183_());
    }

    /**
     * Traced timeline: the countdown shows "5" at once. After 50 ticks "4" and "3" have been shown
     * but not "2". The block is then cleared and set again mid-countdown, and alex still has
     * exactly one "5", so a second pulse does not restart the count. Fifty more ticks finish with
     * one "2" and one "1", and both players are now at the New Earth arrival.
     */
    @Test
    void countdownToNewEarthAndBack() {
        Game game = Game.start(7);
        ServerPlayer steve = OverworldBunkerTest.withBunker(game);
        ServerPlayer alex = game.join("Alex");
        ServerLevel overworld = game.level(Level.f_46428_), earth = game.level(ProjectXMod.NEW_EARTH);
        StandaloneSavedData.BunkerLink link = StandaloneSavedData.get(game.server()).overworldBunkers().get(0);
        power(overworld, link.machine());
        for (ServerPlayer player : List.of(steve, alex)) {
            assertEquals(1, count(player, "5"));
            assertTrue(player.heard().contains(ProjectXMod.DOOR_SOUND.get()));
            assertTrue(player.f_8906_.sent().contains(new FadePacket(true, 100)));
        }
        game.tick(50);
        assertEquals(List.of(1L, 1L, 0L), List.of(count(alex, "4"), count(alex, "3"), count(alex, "2")));
        overworld.m_7731_(link.machine().m_7494_(), Blocks.f_50016_.m_49966_(), 3);
        power(overworld, link.machine());
        game.tick(50);
        assertEquals(1, count(alex, "5"));
        assertEquals(List.of(1L, 1L), List.of(count(alex, "2"), count(alex, "1")));
        BlockPos arrival = ProjectXSavedData.get(game.server()).newEarthBunkerSpawn();
        for (ServerPlayer player : List.of(steve, alex)) {
            assertAt(player, earth, arrival);
            assertTrue(player.heard().contains(ProjectXMod.EXPLOSION_SOUND.get()));
            assertTrue(player.f_8906_.sent().contains(new FadePacket(false, 20)));
        }
        // The return trip uses the machine found near the New Earth arrival and brings both
        // players back to link.arrival() after 100 ticks.
        power(earth, machineNear(earth, arrival));
        game.tick(100);
        for (ServerPlayer player : List.of(steve, alex)) assertAt(player, overworld, link.arrival());
    }

    /**
     * Checks where the New Earth bunker is placed and that it is placed only once. The saved
     * schema version must be 5, the bunker must lie 5 to 7 blocks below y=63 in the centre column,
     * and the arrival must be within 3 blocks of x=0 and z=0.
     */
    @Test
    void newEarthBunkerIsBuriedOnceUnderTheCentre() {
        Game game = Game.start(7);
        OverworldBunkerTest.withBunker(game);
        ServerPlayer player = game.server().m_6846_().m_11314_().get(0);
        StandaloneSavedData.BunkerLink link = StandaloneSavedData.get(game.server()).overworldBunkers().get(0);
        power(game.level(Level.f_46428_), link.machine());
        game.tick(100);
        ProjectXSavedData saved = ProjectXSavedData.get(game.server());
        assertEquals(5, saved.lonkraft$getNewEarthBunkerSchemaVersion());
        BlockPos arrival = saved.newEarthBunkerSpawn();
        ServerLevel earth = game.level(ProjectXMod.NEW_EARTH);
        // Walks down column (0, y, 0) from 63 until the first bunker block, so 63 - top is the
        // burial depth; for example, a top of 57 gives 6.
        int top = 63;
        while (!earth.m_8055_(new BlockPos(0, top, 0)).m_60713_(BunkerBlockMod.BUNKER_BLOCK.get())) top--;
        assertTrue(63 - top >= 5 && 63 - top <= 7, "buried " + (63 - top));
        assertTrue(Math.abs(arrival.m_123341_()) <= 3 && Math.abs(arrival.m_123343_()) <= 3);
        // Digging out the block under the arrival marks the bunker. After a round trip, the
        // arrival is unchanged and the hole is still there, which shows that the second trip did
        // not paste the bunker again. The restart checks that this holds in saved data.
        earth.m_7731_(arrival.m_7495_(), Blocks.f_50016_.m_49966_(), 3);
        power(earth, machineNear(earth, arrival));
        game.tick(100);
        ServerLevel overworld = game.level(Level.f_46428_);
        overworld.m_7731_(link.machine().m_7494_(), Blocks.f_50016_.m_49966_(), 3);
        power(overworld, link.machine());
        game.tick(100);
        assertAt(player, earth, arrival);
        assertEquals(arrival, ProjectXSavedData.get(game.server()).newEarthBunkerSpawn());
        assertTrue(earth.m_8055_(arrival.m_7495_()).m_60795_());
        ServerLevel kept = game.restart().level(ProjectXMod.NEW_EARTH);
        assertTrue(kept.m_8055_(arrival).m_60795_() && kept.m_8055_(arrival.m_7495_()).m_60795_());
    }

    /**
     * Three machines at (0,70,0) with no linked bunker give three different errors: first New
     * Earth, then the nether (wrong dimension), then the overworld. The messages are asserted in
     * that order, and each one must be red; the cast assumes each is a MutableComponent.
     */
    @Test
    void machineErrors() {
        Game game = Game.start(7);
        ServerPlayer player = game.join("Steve");
        ServerLevel earth = game.level(ProjectXMod.NEW_EARTH), nether = game.level(Level.f_46429_);
        earth.m_7731_(new BlockPos(0, 70, 0), ProjectXMod.BUNKER_MACHINE.get().m_49966_(), 3);
        power(earth, new BlockPos(0, 70, 0));
        nether.m_7731_(new BlockPos(0, 70, 0), ProjectXMod.BUNKER_MACHINE.get().m_49966_(), 3);
        power(nether, new BlockPos(0, 70, 0));
        ServerLevel overworld = game.level(Level.f_46428_);
        overworld.m_7731_(new BlockPos(0, 70, 0), ProjectXMod.BUNKER_MACHINE.get().m_49966_(), 3);
        power(overworld, new BlockPos(0, 70, 0));
        List<Component> messages = player.messages();
        assertEquals(List.of("[LonKraft] Aucun bunker Overworld n'a encore été relié à cette machine.",
                "[LonKraft] Cette machine relie uniquement l'Overworld et la Nouvelle Terre.",
                "[LonKraft] Cette machine n'est reliée à aucun bunker Overworld reconnu."), messages.stream().map(Component::getString).toList());
        messages.forEach(message -> assertTrue(((MutableComponent) message).styles().contains(ChatFormatting.RED)));
    }

    /**
     * With no bunker placed, startBunkerSequence alone moves every joined player to New Earth
     * within 100 ticks. It marks them as survivors and sets their respawn to the New Earth
     * arrival. The first to join (owner) passes m_20310_(4), and the guest fails m_20310_(2).
     */
    @Test
    void startBunkerSequenceMakesSurvivors() {
        Game game = Game.start(7);
        ServerPlayer owner = game.join("Owner"), guest = game.join("Guest");
        ProjectXManager.startBunkerSequence(game.server());
        game.tick(100);
        BlockPos arrival = ProjectXSavedData.get(game.server()).newEarthBunkerSpawn();
        for (ServerPlayer player : List.of(owner, guest)) {
            assertAt(player, game.level(ProjectXMod.NEW_EARTH), arrival);
            assertTrue(ProjectXManager.isSurvivor(player));
            assertEquals(ProjectXMod.NEW_EARTH, player.getRespawnDimension());
            assertEquals(arrival, player.getRespawnPosition());
        }
        assertTrue(owner.m_20310_(4));
        assertFalse(guest.m_20310_(2));
    }
}
