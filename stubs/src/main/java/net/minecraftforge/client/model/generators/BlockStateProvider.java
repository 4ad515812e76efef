// Stand-in for Forge's BlockStateProvider: a mod's blockstate files and the block and item models they use, written as JSON.
package net.minecraftforge.client.model.generators;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockStateProvider implements DataProvider {
    /** Horizontal facings in vanilla's y-rotation order: north 0, east 90, south 180, west 270. */
    private static final String[] FACINGS = {"north", "east", "south", "west"};
    private static final String[] HALVES = {"bottom", "top"};
    private static final String[] BOOLEANS = {"false", "true"};

    private final PackOutput output;
    private final String modid;
    private final Map<String, JsonObject> files = new LinkedHashMap<>(); // path under the output folder -> JSON
    private final BlockModelProvider models;
    private final ItemModelProvider itemModels;

    protected BlockStateProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        models = new BlockModelProvider(modid, files, existingFileHelper);
        itemModels = new ItemModelProvider(modid, files, existingFileHelper);
    }

    protected abstract void registerStatesAndModels();

    @Override public void run() throws IOException {
        registerStatesAndModels();
        for (Map.Entry<String, JsonObject> file : files.entrySet()) DataProvider.save(file.getValue(), output.getOutputFolder().resolve(file.getKey()));
    }

    public ResourceLocation modLoc(String name) { return new ResourceLocation(modid, name); }

    public ResourceLocation mcLoc(String name) { return new ResourceLocation("minecraft", name); }

    public BlockModelProvider models() { return models; }

    public ItemModelProvider itemModels() { return itemModels; }

    public ModelFile cubeAll(Block block) {
        ResourceLocation id = key(block);
        return models.model(id.m_135815_(), "block/cube_all", "all", id.m_135827_() + ":block/" + id.m_135815_());
    }

    public void simpleBlockWithItem(Block block, ModelFile model) {
        state(block, "variants", new JsonObject()).add("", variant(model, 0, 0, false));
        simpleBlockItem(block, model);
    }

    public void simpleBlockItem(Block block, ModelFile model) {
        itemModels.withExistingParent(key(block).m_135815_(), model.getLocation().toString());
    }

    public void horizontalBlock(Block block, ModelFile model) {
        JsonObject variants = state(block, "variants", new JsonObject());
        for (int f = 0; f < 4; f++) variants.add("facing=" + FACINGS[f], variant(model, 0, f * 90, false));
    }

    public void stairsBlock(StairBlock block, ResourceLocation texture) {
        String name = key(block).m_135815_(), t = texture.toString();
        ModelFile straight = models.model(name, "block/stairs", "bottom", t, "top", t, "side", t);
        ModelFile inner = models.model(name + "_inner", "block/inner_stairs", "bottom", t, "top", t, "side", t);
        ModelFile outer = models.model(name + "_outer", "block/outer_stairs", "bottom", t, "top", t, "side", t);
        JsonObject variants = state(block, "variants", new JsonObject());
        for (int f = 0; f < 4; f++) for (String half : HALVES) for (String shape : new String[] {"straight", "inner_left", "inner_right", "outer_left", "outer_right"}) {
            // The models face east; a left corner is the right one turned back a quarter, an upside-down corner a quarter on.
            boolean top = half.equals("top");
            int y = (f * 90 + 270 + (shape.endsWith("left") ? 270 : 0) + (top && !shape.equals("straight") ? 90 : 0)) % 360;
            ModelFile model = shape.startsWith("inner") ? inner : shape.startsWith("outer") ? outer : straight;
            variants.add("facing=" + FACINGS[f] + ",half=" + half + ",shape=" + shape, variant(model, top ? 180 : 0, y, y != 0 || top));
        }
    }

    public void slabBlock(SlabBlock block, ResourceLocation doubleslab, ResourceLocation texture) {
        String name = key(block).m_135815_(), t = texture.toString();
        JsonObject variants = state(block, "variants", new JsonObject());
        variants.add("type=bottom", variant(models.model(name, "block/slab", "bottom", t, "top", t, "side", t), 0, 0, false));
        variants.add("type=top", variant(models.model(name + "_top", "block/slab_top", "bottom", t, "top", t, "side", t), 0, 0, false));
        // The double slab model's existence is not checked here, while Forge loads it as an
        // existing file and throws when it is missing.
        variants.add("type=double", variant(new ModelFile(doubleslab), 0, 0, false));
    }

    public void wallBlock(WallBlock block, ResourceLocation texture) {
        String name = key(block).m_135815_(), t = texture.toString();
        ModelFile post = models.model(name + "_post", "block/template_wall_post", "wall", t);
        ModelFile side = models.model(name + "_side", "block/template_wall_side", "wall", t);
        ModelFile tall = models.model(name + "_side_tall", "block/template_wall_side_tall", "wall", t);
        JsonArray parts = state(block, "multipart", new JsonArray());
        parts.add(part("up", "true", variant(post, 0, 0, false)));
        for (int f = 0; f < 4; f++) {
            parts.add(part(FACINGS[f], "low", variant(side, 0, f * 90, true)));
            parts.add(part(FACINGS[f], "tall", variant(tall, 0, f * 90, true)));
        }
    }

    public void doorBlock(DoorBlock block, ResourceLocation bottom, ResourceLocation top) {
        String name = key(block).m_135815_(), b = bottom.toString(), t = top.toString();
        JsonObject variants = state(block, "variants", new JsonObject());
        for (String half : new String[] {"lower", "upper"}) for (String hinge : new String[] {"left", "right"}) for (String open : BOOLEANS) {
            String suffix = (half.equals("lower") ? "_bottom_" : "_top_") + hinge + (open.equals("true") ? "_open" : "");
            ModelFile model = models.model(name + suffix, "block/door" + suffix, "bottom", b, "top", t);
            // Closed, the models face east; open, the door swings a quarter turn (left hinge) or three quarters (right hinge).
            int swing = open.equals("false") ? 0 : hinge.equals("left") ? 90 : 270;
            for (int f = 0; f < 4; f++)
                variants.add("facing=" + FACINGS[f] + ",half=" + half + ",hinge=" + hinge + ",open=" + open, variant(model, 0, (f * 90 + 270 + swing) % 360, false));
        }
    }

    public void trapdoorBlock(TrapDoorBlock block, ResourceLocation texture, boolean orientable) {
        String name = key(block).m_135815_(), t = texture.toString(), template = orientable ? "block/template_orientable_trapdoor_" : "block/template_trapdoor_";
        ModelFile bottom = models.model(name + "_bottom", template + "bottom", "texture", t);
        ModelFile top = models.model(name + "_top", template + "top", "texture", t);
        ModelFile opened = models.model(name + "_open", template + "open", "texture", t);
        JsonObject variants = state(block, "variants", new JsonObject());
        for (int f = 0; f < 4; f++) for (String half : HALVES) for (String open : BOOLEANS) {
            // Orientable models turn with the facing, plain ones only when open; an open top half is flipped over.
            boolean isOpen = open.equals("true"), flip = orientable && isOpen && half.equals("top");
            int y = orientable || isOpen ? (f * 90 + (flip ? 180 : 0)) % 360 : 0;
            variants.add("facing=" + FACINGS[f] + ",half=" + half + ",open=" + open,
                    variant(isOpen ? opened : half.equals("top") ? top : bottom, flip ? 180 : 0, y, false));
        }
    }

    private static ResourceLocation key(Block block) { return ForgeRegistries.BLOCKS.getKey(block); }

    /** Starts the blockstate file of the block as {kind: body} and returns the body to fill. */
    private <T extends JsonElement> T state(Block block, String kind, T body) {
        ResourceLocation id = key(block);
        JsonObject json = new JsonObject();
        json.add(kind, body);
        // Variants are not checked to cover every block state here, unlike Forge, whose variant
        // builder throws when any state is missing.
        files.put("assets/" + id.m_135827_() + "/blockstates/" + id.m_135815_() + ".json", json);
        return body;
    }

    private static JsonObject variant(ModelFile model, int x, int y, boolean uvlock) {
        JsonObject variant = new JsonObject();
        variant.addProperty("model", model.getLocation().toString());
        if (x != 0) variant.addProperty("x", x);
        if (y != 0) variant.addProperty("y", y);
        if (uvlock) variant.addProperty("uvlock", true);
        return variant;
    }

    private static JsonObject part(String property, String value, JsonObject apply) {
        JsonObject when = new JsonObject(), part = new JsonObject();
        when.addProperty(property, value);
        part.add("when", when);
        part.add("apply", apply);
        return part;
    }
}
