/*
 * Checks that the server has a level for New Earth and for every catalog entry. It also checks
 * that both bunker schematics load. The overworld schematic reports a positive surface reference
 * Y. The New Earth schematic reports 0 there but still has a positive highest solid Y, so
 * placement cannot rely on surfaceReferenceY alone.
 */
package standin;

import static org.junit.jupiter.api.Assertions.*;

import fr.peltedor.dimensionsstandalone.StandaloneSchematic;
import fr.peltedor.projectx.ExpeditionCatalog;
import fr.peltedor.projectx.ProjectXMod;
import org.junit.jupiter.api.Test;

/** Issue 8: the server has New Earth and every expedition site; both schematics load with their markers. */
class DataFilesTest {
    @Test
    void levelsForNewEarthAndEverySite() {
        Game game = Game.start(1);
        assertNotNull(game.level(ProjectXMod.NEW_EARTH));
        for (ExpeditionCatalog.Entry entry : ExpeditionCatalog.ENTRIES) assertNotNull(game.level(entry.key()), entry.id());
    }

    @Test
    void schematicsLoad() {
        Game.start(1);
        StandaloneSchematic overworld = StandaloneSchematic.load("bunker_overworld.schem");
        StandaloneSchematic earth = StandaloneSchematic.load("bunker_new_earth.schem");
        assertTrue(overworld.surfaceReferenceY() > 0);
        assertEquals(0, earth.surfaceReferenceY());
        assertTrue(earth.highestSolidY() > 0);
    }
}
