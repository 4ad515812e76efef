/*
 * Tests how the standalone dimensions mod places an overworld bunker and answers locate commands
 * in a test Game with seed 7. locate runs a command, requires result 1 and parses the player's
 * last chat message with ANSWER into a label, x, y, z and a distance in blocks. withBunker uses it
 * to find the bunker zone, then teleports the player to that x and z at y 64 and ticks 30 times so
 * the bunker is placed. The saved-data BunkerLink then describes that bunker. The other tests
 * check that links survive a restart, that a console start prints the answer, and the error
 * replies.
 */
package standin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fr.peltedor.dimensionsstandalone.StandaloneSavedData;
import fr.peltedor.projectx.ProjectXMod;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Jobs S1, S2 and S3, and the start. */
class OverworldBunkerTest {
    /**
     * Group 1 is the label, groups 2 to 4 are x, y and z (which may be negative), and group 5 is
     * the distance; for example "Bunker Overworld : [12, 64, -30] (50 blocs)" gives group 5 = 50.
     */
    static final Pattern ANSWER = Pattern.compile("(.+) : \\[(-?\\d+), (-?\\d+), (-?\\d+)\\] \\((\\d+) blocs\\)");

    static Matcher locate(Game game, ServerPlayer player, String command) {
        assertEquals(1, game.command(player, command));
        // Reads the newest message, so nothing else may post to the player's chat between the
        // command and this read; matches() requires the whole message to fit.
        Matcher answer = ANSWER.matcher(lastMessage(player).getString());
        assertTrue(answer.matches(), lastMessage(player).getString());
        return answer;
    }

    static MutableComponent lastMessage(ServerPlayer player) {
        return (MutableComponent) player.messages().get(player.messages().size() - 1);
    }

    /** Starts a world, finds the bunker zone, goes there and lets the game place the bunker; answers the player. */
    static ServerPlayer withBunker(Game game) {
        ServerPlayer player = game.join("Steve");
        Matcher zone = locate(game, player, "/locate bunker_overworld");
        assertEquals("Zone de génération du bunker", zone.group(1));
        // Only groups 2 and 4 are used; y is fixed at 64 whatever group 3 says.
        player.m_8999_(game.level(Level.f_46428_), Integer.parseInt(zone.group(2)), 64, Integer.parseInt(zone.group(4)), 0, 0);
        game.tick(30);
        return player;
    }

    @Test
    void bunkerIsPlacedInThePlainsZoneAndLocated() {
        Game game = Game.start(7);
        ServerPlayer player = withBunker(game);
        ServerLevel level = game.level(Level.f_46428_);
        // get(0) takes the first recorded link; an empty list fails here instead of in the block
        // checks.
        StandaloneSavedData.BunkerLink link = StandaloneSavedData.get(game.server()).overworldBunkers().get(0);
        assertTrue(level.m_8055_(link.arrival().m_7495_()).m_60713_(Blocks.BLUE_CARPET));
        assertTrue(level.m_8055_(link.arrival()).m_60795_());
        assertSame(ProjectXMod.BUNKER_MACHINE.get(), level.m_8055_(link.machine()).m_60734_());
        assertTrue(level.m_8055_(new BlockPos(link.origin().m_123341_(), 63, link.origin().m_123343_())).m_60713_(Blocks.f_50440_));
        // Offset 30 on x and 40 on z from the origin, so the reported distance must be 50, the
        // length of that (30, 40) offset; both the short and the namespaced id must give the same
        // answer.
        player.moveTo(link.origin().m_123341_() + 30, 64, link.origin().m_123343_() + 40, 0, 0);
        for (String command : new String[] {"locate bunker_overworld", "locate lonkraft_dimensions_standalone:bunker_overworld"}) {
            Matcher answer = locate(game, player, command);
            assertEquals("Bunker Overworld", answer.group(1));
            assertEquals(link.origin().m_123341_(), Integer.parseInt(answer.group(2)));
            assertEquals(50, Integer.parseInt(answer.group(5)));
        }
    }

    @Test
    void linksSurviveARestartAndNoSecondBunkerIsPlaced() {
        Game game = Game.start(7);
        withBunker(game);
        StandaloneSavedData.BunkerLink link = StandaloneSavedData.get(game.server()).overworldBunkers().get(0);
        // restart keeps the saved world, so the link read before must equal the reloaded first
        // link, and the last overworld arrival must be that link's arrival.
        Game again = game.restart();
        ServerPlayer player = again.join("Steve");
        StandaloneSavedData saved = StandaloneSavedData.get(again.server());
        assertEquals(link, saved.overworldBunkers().get(0));
        assertEquals(link.arrival(), saved.lastOverworldArrival());
        ServerLevel overworld = again.level(Level.f_46428_);
        assertTrue(overworld.m_8055_(link.arrival().m_7495_()).m_60713_(Blocks.BLUE_CARPET));
        assertSame(ProjectXMod.BUNKER_MACHINE.get(), overworld.m_8055_(link.machine()).m_60734_());
        assertEquals("Bunker Overworld", locate(again, player, "locate bunker_overworld").group(1));
        // Returning to the origin and ticking again must leave exactly one link.
        player.m_8999_(again.level(Level.f_46428_), link.origin().m_123341_(), 64, link.origin().m_123343_(), 0, 0);
        again.tick(30);
        assertEquals(1, StandaloneSavedData.get(again.server()).overworldBunkers().size());
    }

    @Test
    void theStartPrintsTheAnswerBeforeStopping() throws Exception {
        // The standard streams are swapped so main reads the locate line and then stop, and prints
        // into printed; finally restores both even if main throws, so later tests keep the real
        // streams.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream("/locate bunker_overworld\nstop\n".getBytes()));
            System.setOut(new PrintStream(printed, true));
            ServerMain.main(new String[] {"42"});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("[chat] Zone de génération du bunker : ["), printed.toString());
    }

    @Test
    void locateErrors() {
        Game game = Game.start(7);
        ServerPlayer player = game.join("Steve");
        Matcher zone = locate(game, player, "locate bunker_overworld");
        // From NEW_EARTH the command returns 0 and replies with a French error styled RED.
        player.m_8999_(game.level(ProjectXMod.NEW_EARTH), 0, 64, 0, 0, 0);
        assertEquals(0, game.command(player, "locate bunker_overworld"));
        assertEquals("Le bunker Overworld ne peut être localisé que depuis l'Overworld.", lastMessage(player).getString());
        assertTrue(lastMessage(player).styles().contains(ChatFormatting.RED));

        // A desert-only world with the same seed finds no plains, and visiting the zone
        // coordinates taken from the seed-7 world places no bunker.
        Game desert = Game.start(7, Dimensions.biome("minecraft:desert"));
        ServerPlayer nomad = desert.join("Nomad");
        assertEquals(0, desert.command(nomad, "locate bunker_overworld"));
        assertEquals("Aucun emplacement Plains trouvé dans le rayon de recherche.", lastMessage(nomad).getString());
        nomad.m_8999_(desert.level(Level.f_46428_), Integer.parseInt(zone.group(2)), 64, Integer.parseInt(zone.group(4)), 0, 0);
        desert.tick(30);
        assertTrue(StandaloneSavedData.get(desert.server()).overworldBunkers().isEmpty());
    }
}
