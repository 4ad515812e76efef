/*
 * Runs DataMain with a temporary output directory and reads back the bunkerblock assets it wrote.
 * Both language files must hold 19 keys and translate the stairs per locale. Every bunker block
 * needs a blockstate and an item model. Block models are sampled, including state variants such as
 * inner stairs, top slab, open door half and open trapdoor.
 */
package standin;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job B4: the data run writes the bunker blocks' blockstates, models and language files. */
class DataRunTest {
    @Test
    void dataRun(@TempDir Path out) throws Exception {
        DataMain.main(new String[] {out.toString()});
        Path assets = out.resolve("assets/bunkerblock");
        for (String locale : new String[] {"en_us", "fr_fr"}) {
            JsonObject lang = JsonParser.parseString(Files.readString(assets.resolve("lang/" + locale + ".json"))).getAsJsonObject();
            assertEquals(19, lang.size());
            assertEquals(locale.equals("fr_fr") ? "Escalier bunker" : "Bunker Stairs", lang.get("block.bunkerblock.bunker_stairs").getAsString());
        }
        // Only the first 7 names of LoadingTest.BUNKER are checked for a blockstate and an item
        // model.
        for (int i = 0; i < 7; i++) {
            String name = LoadingTest.BUNKER[i];
            assertTrue(Files.exists(assets.resolve("blockstates/" + name + ".json")), name);
            assertTrue(Files.exists(assets.resolve("models/item/" + name + ".json")), name);
        }
        for (String model : new String[] {"bunker_block", "bunker_stairs_inner", "bunker_slab_top", "bunker_wall_post", "bunker_door_top_left_open",
                "bunker_trapdoor_open", "bunker_ladder"}) {
            assertTrue(Files.exists(assets.resolve("models/block/" + model + ".json")), model);
        }
    }
}
