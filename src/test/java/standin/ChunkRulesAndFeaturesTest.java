/*
 * Tests how chunks of New Earth and of the expedition sites are changed as they load. site finds a
 * level by its catalog id, and count tallies one block over a square of chunks at a single height.
 * Each rule is shown to run once per chunk, both through a saved "processed" flag and by
 * re-posting a load event. Plains serves as a site where water is kept.
 */
package standin;

import static org.junit.jupiter.api.Assertions.*;

import fr.peltedor.projectx.ExpeditionCatalog;
import fr.peltedor.projectx.ExpeditionChunkProcessor;
import fr.peltedor.projectx.ProjectXMod;
import fr.peltedor.projectx.ProjectXSavedData;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;
import org.junit.jupiter.api.Test;

/** Jobs X5 (expedition chunk rules), X6 (New Earth chunk processing) and X19 (the features). */
class ChunkRulesAndFeaturesTest {
    static ServerLevel site(Game game, String id) { return game.level(ExpeditionCatalog.find(id).key()); }

    /**
     * Covers x and z from -16*r to 16*(r+1)-1. With r=0 this is chunk (0,0), which has 256
     * columns. With r=2 it is the 5x5 chunks from -32 to 47.
     */
    static int count(ServerLevel level, int chunkRadius, int y, Block block) {
        int found = 0;
        for (int x = -16 * chunkRadius; x < 16 * (chunkRadius + 1); x++) {
            for (int z = -16 * chunkRadius; z < 16 * (chunkRadius + 1); z++) if (level.m_8055_(new BlockPos(x, y, z)).m_60713_(block)) found++;
        }
        return found;
    }

    /**
     * In the desert, water and kelp at y=64 are cleared within one tick, and the chunk is flagged
     * as processed. Water placed again survives a re-posted ChunkEvent.Load, so the rule does not
     * run a second time on a flagged chunk.
     */
    @Test
    void expeditionChunkRules() {
        Game game = Game.start(5);
        ServerLevel desert = site(game, "desert");
        LevelChunk chunk = desert.m_6325_(0, 0);
        BlockPos water = new BlockPos(3, 64, 3), kelp = new BlockPos(4, 64, 3);
        desert.m_7731_(water, Blocks.f_49990_.m_49966_(), 3);
        desert.m_7731_(kelp, Blocks.f_50575_.m_49966_(), 3);
        game.tick(1);
        assertTrue(desert.m_8055_(water).m_60795_() && desert.m_8055_(kelp).m_60795_());
        assertTrue(ProjectXSavedData.get(game.server()).isExpeditionRuleChunkProcessed("desert", chunk.m_7697_().m_45588_()));
        desert.m_7731_(water, Blocks.f_49990_.m_49966_(), 3);
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk));
        game.tick(1);
        assertTrue(desert.m_8055_(water).m_60713_(Blocks.f_49990_));

        ServerLevel crater = site(game, "cratere_projet_x");
        // Loads chunks within radius 2 so that count(crater, 2, ...) reads generated terrain
        // across the whole 5x5 area.
        crater.loadAround(BlockPos.m_122022_(0L), 2);
        game.tick(1);
        assertTrue(count(crater, 2, 63, ProjectXMod.COMPOUND_X_ORE.get()) > 0);

        ServerLevel voidSite = site(game, "the_void");
        // The void arrival must stand on a fixed stack: f_50440_ directly below, f_50493_ two
        // below and a non-m_60795_ block four below.
        BlockPos arrival = ExpeditionChunkProcessor.voidArrival(voidSite, 0, 0);
        assertTrue(voidSite.m_8055_(arrival.m_7495_()).m_60713_(Blocks.f_50440_));
        assertTrue(voidSite.m_8055_(arrival.m_6630_(-2)).m_60713_(Blocks.f_50493_));
        assertFalse(voidSite.m_8055_(arrival.m_6630_(-4)).m_60795_());

        // Both river sites share y=60 and y=62 and differ only at y=63, where river has f_49990_
        // and frozen_river has f_50126_.
        for (String id : new String[] {"river", "frozen_river"}) {
            ServerLevel river = site(game, id);
            river.m_6325_(0, 0);
            game.tick(1);
            assertTrue(river.m_8055_(new BlockPos(0, 60, 0)).m_60713_(Blocks.f_49994_), id);
            assertTrue(river.m_8055_(new BlockPos(0, 62, 0)).m_60713_(Blocks.f_49990_), id);
            assertTrue(river.m_8055_(new BlockPos(0, 63, 0)).m_60713_(id.equals("river") ? Blocks.f_49990_ : Blocks.f_50126_), id);
        }

        // Acts as a control: the same water placement that desert removes stays in plains.
        ServerLevel plains = site(game, "plains");
        plains.m_6325_(0, 0);
        plains.m_7731_(water, Blocks.f_49990_.m_49966_(), 3);
        game.tick(1);
        assertTrue(plains.m_8055_(water).m_60713_(Blocks.f_49990_));
        assertTrue(plains.m_8055_(new BlockPos(0, 63, 0)).m_60713_(Blocks.f_50440_));
    }

    /**
     * No tick runs before the asserts, so these blocks must already be in place when the chunk is
     * first generated. New Earth column (0,0) has compressed rock at y=15 and scorched rock at
     * y=18. Chunk (0,0) holds exactly one charred wood at y=64.
     */
    @Test
    void featuresChangeTheirChunkAsItIsGenerated() {
        Game game = Game.start(5);
        ServerLevel earth = game.level(ProjectXMod.NEW_EARTH), forest = site(game, "foret_bioluminescente");
        assertTrue(earth.m_8055_(new BlockPos(0, 15, 0)).m_60713_(ProjectXMod.COMPRESSED_ROCK.get()));
        assertTrue(earth.m_8055_(new BlockPos(0, 18, 0)).m_60713_(ProjectXMod.SCORCHED_ROCK.get()));
        assertEquals(1, count(earth, 0, 64, ProjectXMod.CHARRED_WOOD.get()));
        assertTrue(earth.m_8055_(new BlockPos(0, 63, 0)).m_60713_(Blocks.f_49991_));
        assertTrue(count(forest, 0, 64, ProjectXMod.LUMINOUS_MUSHROOM_STEM.get()) > 0);
        assertTrue(count(forest, 0, 64, ProjectXMod.LUMINOUS_MUSHROOM.get()) > 0);
    }

    /**
     * A player in New Earth for 200 ticks must leave more than 200 of the 256 columns at y=3
     * turned to compressed rock. The same layer in the overworld stays fully f_50069_, so the
     * change is limited to New Earth. After a restart the count is exactly equal, which shows that
     * a flagged chunk is not processed again.
     */
    @Test
    void newEarthChunksAreProcessedOnce() {
        Game game = Game.start(5);
        game.join("Steve").m_8999_(game.level(ProjectXMod.NEW_EARTH), 0.5, 64, 0.5, 0, 0);
        game.tick(200);
        ServerLevel earth = game.level(ProjectXMod.NEW_EARTH);
        int compressed = count(earth, 0, 3, ProjectXMod.COMPRESSED_ROCK.get());
        assertTrue(compressed > 200);
        assertTrue(count(earth, 0, 63, ProjectXMod.ASH_2.get()) + count(earth, 0, 63, ProjectXMod.ASH_3.get()) > 0);
        assertTrue(ProjectXSavedData.get(game.server()).isNewEarthChunkProcessed(new ChunkPos(0, 0).m_45588_()));
        assertEquals(256, count(game.level(Level.f_46428_), 0, 3, Blocks.f_50069_));

        Game again = game.restart();
        again.join("Steve").m_8999_(again.level(ProjectXMod.NEW_EARTH), 0.5, 64, 0.5, 0, 0);
        again.tick(200);
        assertEquals(compressed, count(again.level(ProjectXMod.NEW_EARTH), 0, 3, ProjectXMod.COMPRESSED_ROCK.get()));
    }
}
