// Stand-in for Forge's mod file scanning: the classpath entry holding META-INF/mods.toml, read as a folder or a jar.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class Resources {
    private static Path root;

    private Resources() {}

    /** The mod file's root: the folder or jar where META-INF/mods.toml stands. */
    public static synchronized Path root() {
        if (root != null) return root;
        URL toml = Resources.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath: no mods to load");
        try {
            URI uri = toml.toURI();
            if (uri.getScheme().equals("jar")) {
                try {
                    root = FileSystems.getFileSystem(uri).getPath("/");
                } catch (FileSystemNotFoundException notOpen) {
                    root = FileSystems.newFileSystem(uri, Map.of()).getPath("/");
                }
            } else {
                root = Path.of(uri).getParent().getParent();
            }
            return root;
        } catch (URISyntaxException | IOException error) {
            throw new IllegalStateException("Cannot read the mod file at " + toml, error);
        }
    }

    /** Every file under the given folder of the mod file whose name ends so, as paths relative to the root, sorted. */
    public static List<String> list(String folder, String suffix) {
        Path start = root().resolve(folder);
        if (!Files.isDirectory(start)) return List.of();
        try (Stream<Path> files = Files.walk(start)) {
            return files.filter(Files::isRegularFile).map(path -> root().relativize(path).toString().replace('\\', '/'))
                    .filter(name -> name.endsWith(suffix)).sorted().toList();
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }

    public static String read(String path) {
        try {
            return Files.readString(root().resolve(path));
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }
}
