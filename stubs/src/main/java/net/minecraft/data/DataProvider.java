// Stand-in for Minecraft's DataProvider: one generator of the data run, writing its files when run.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public interface DataProvider {
    void run() throws IOException;

    /** Writes the JSON, pretty-printed in UTF-8, to the path, making its folders. */
    static void save(JsonElement json, Path path) throws IOException {
        Files.createDirectories(path.getParent());
        // Unsorted keys; real saveStable sorts them.
        Files.writeString(path, new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(json) + "\n");
    }
}
