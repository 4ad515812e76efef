// Stand-in for Minecraft's dimension loading: every data/<ns>/dimension/**.json of the mod file with a flat generator,
// plus the host's own overworld, nether and end.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class Dimensions {
    private Dimensions() {}

    /** The levels a server makes, by key: overworld, nether, end, then the data files'. */
    public static Map<ResourceKey<Level>, FlatGenerator> all(ResourceKey<Biome> overworldBiome) {
        Map<ResourceKey<Level>, FlatGenerator> levels = new LinkedHashMap<>();
        List<BlockState> overworld = new ArrayList<>();
        add(overworld, Blocks.BEDROCK, 1);
        add(overworld, Blocks.f_50069_, 123);
        add(overworld, Blocks.f_50493_, 3);
        add(overworld, Blocks.f_50440_, 1);
        levels.put(Level.f_46428_, new FlatGenerator(-64, 384, overworld, overworldBiome));
        List<BlockState> nether = new ArrayList<>();
        add(nether, Blocks.BEDROCK, 1);
        add(nether, Blocks.NETHERRACK, 40);
        levels.put(Level.f_46429_, new FlatGenerator(0, 256, nether, biome("minecraft:nether_wastes")));
        levels.put(Level.f_46430_, new FlatGenerator(0, 256, List.of(), biome("minecraft:the_end")));
        for (String file : Resources.list("data", ".json")) {
            String[] parts = file.split("/", 4);
            if (parts.length < 4 || !parts[2].equals("dimension")) continue;
            String path = parts[3].substring(0, parts[3].length() - ".json".length());
            levels.put(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(parts[1], path)), read(file));
        }
        return levels;
    }

    private static FlatGenerator read(String file) {
        JsonObject root = JsonParser.parseString(Resources.read(file)).getAsJsonObject();
        JsonObject generator = root.getAsJsonObject("generator");
        if (!generator.get("type").getAsString().equals("minecraft:flat")) {
            throw new IllegalStateException(file + ": only the minecraft:flat generator is supported");
        }
        JsonObject settings = generator.getAsJsonObject("settings");
        List<BlockState> layers = new ArrayList<>();
        for (JsonElement element : settings.getAsJsonArray("layers")) {
            JsonObject layer = element.getAsJsonObject();
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(layer.get("block").getAsString()));
            if (block == null) throw new IllegalStateException(file + ": unknown block " + layer.get("block"));
            add(layers, block, layer.get("height").getAsInt());
        }
        ResourceKey<Biome> biome = biome(settings.get("biome").getAsString());
        return switch (root.get("type").getAsString()) {
            case "minecraft:overworld" -> new FlatGenerator(-64, 384, layers, biome);
            case "minecraft:the_nether" -> new FlatGenerator(0, 256, layers, biome);
            default -> throw new IllegalStateException(file + ": unsupported dimension type " + root.get("type"));
        };
    }

    public static ResourceKey<Biome> biome(String id) { return ResourceKey.m_135785_(Registries.BIOME, new ResourceLocation(id)); }

    private static void add(List<BlockState> layers, Block block, int height) {
        layers.addAll(Collections.nCopies(height, block.m_49966_()));
    }
}
