// Stand-in for Minecraft's dimension loading: every data/<ns>/dimension/**.json of the mod file with a flat generator,
// its dimension type and, with features on, its biome's placed features; plus the host's own overworld, nether and end.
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
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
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
        // Minecraft shapes the overworld, nether and end with noise generators; this stub gives
        // them fixed flat layer stacks instead.
        levels.put(Level.f_46428_, new FlatGenerator(-64, 384, new ResourceLocation("overworld"), overworld, overworldBiome, List.of()));
        List<BlockState> nether = new ArrayList<>();
        add(nether, Blocks.BEDROCK, 1);
        add(nether, Blocks.NETHERRACK, 40);
        levels.put(Level.f_46429_, new FlatGenerator(0, 256, new ResourceLocation("the_nether"), nether, biome("minecraft:nether_wastes"), List.of()));
        levels.put(Level.f_46430_, new FlatGenerator(0, 256, new ResourceLocation("the_end"), List.of(), biome("minecraft:the_end"), List.of()));
        // Only the mod file's own data is scanned here, where Minecraft also loads dimensions from
        // vanilla's and other data packs.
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
        // Minecraft also reads noise, debug and other generator types; this stub accepts only flat
        // ones and throws on the rest.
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
        List<Feature<NoneFeatureConfiguration>> features = settings.get("features").getAsBoolean() ? features(biome) : List.of();
        ResourceLocation type = new ResourceLocation(root.get("type").getAsString());
        return switch (type.toString()) {
            case "minecraft:overworld" -> new FlatGenerator(-64, 384, type, layers, biome, features);
            case "minecraft:the_nether" -> new FlatGenerator(0, 256, type, layers, biome, features);
            default -> {
                // Of a dimension type this stub reads only min_y, height and effects, where
                // Minecraft reads all its fields, such as skylight and ambient light.
                JsonObject dimensionType = json("dimension_type", type);
                yield new FlatGenerator(dimensionType.get("min_y").getAsInt(), dimensionType.get("height").getAsInt(),
                        new ResourceLocation(dimensionType.get("effects").getAsString()), layers, biome, features);
            }
        };
    }

    /** The features of the biome's placed features, step after step: each placed feature names a configured one of a
     *  feature with no configuration. */
    @SuppressWarnings("unchecked")
    private static List<Feature<NoneFeatureConfiguration>> features(ResourceKey<Biome> biome) {
        List<Feature<NoneFeatureConfiguration>> features = new ArrayList<>();
        for (JsonElement step : json("worldgen/biome", biome.m_135782_()).getAsJsonArray("features")) {
            for (JsonElement placed : step.getAsJsonArray()) {
                // Minecraft applies the placed feature's placement modifiers and the configured
                // feature's settings; this stub drops both and keeps only the feature itself.
                JsonObject configured = json("worldgen/configured_feature", new ResourceLocation(json("worldgen/placed_feature", new ResourceLocation(placed.getAsString())).get("feature").getAsString()));
                features.add((Feature<NoneFeatureConfiguration>) ForgeRegistries.FEATURES.getValue(new ResourceLocation(configured.get("type").getAsString())));
            }
        }
        return features;
    }

    private static JsonObject json(String folder, ResourceLocation id) {
        return JsonParser.parseString(Resources.read("data/" + id.m_135827_() + "/" + folder + "/" + id.m_135815_() + ".json")).getAsJsonObject();
    }

    public static ResourceKey<Biome> biome(String id) { return ResourceKey.m_135785_(Registries.BIOME, new ResourceLocation(id)); }

    private static void add(List<BlockState> layers, Block block, int height) {
        layers.addAll(Collections.nCopies(height, block.m_49966_()));
    }
}
