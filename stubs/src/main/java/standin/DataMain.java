// Stand-in for Forge's runData: the stand-in's data run, the mods' generated resources written into the folder given.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;

public final class DataMain {
    private DataMain() {}

    public static void main(String[] args) throws IOException {
        Path folder = Files.createDirectories(Path.of(args[0]));
        ModLoader.load();
        DataGenerator generator = new DataGenerator(folder);
        ModLoader.postToModBuses(new GatherDataEvent(generator, new ExistingFileHelper(), true));
        generator.run();
        try (Stream<Path> files = Files.walk(folder)) {
            System.out.println("Data run done: " + files.filter(Files::isRegularFile).count() + " files in " + folder.toAbsolutePath());
        }
    }
}
