// Stand-in for Forge's BlockModelProvider: makes a mod's block models (a parent and its textures) for the state provider to write.
package net.minecraftforge.client.model.generators;

import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

public final class BlockModelProvider {
    private final String modid;
    private final Map<String, JsonObject> files;
    private final ExistingFileHelper existingFileHelper;

    BlockModelProvider(String modid, Map<String, JsonObject> files, ExistingFileHelper existingFileHelper) {
        this.modid = modid;
        this.files = files;
        this.existingFileHelper = existingFileHelper;
    }

    /**
     * No existence check is made here, unlike Forge, which throws IllegalStateException when the
     * model is not found.
     */
    public ModelFile getExistingFile(ResourceLocation location) { return new ModelFile(location); }

    public ModelFile wallInventory(String name, ResourceLocation wall) {
        return model(name, "block/wall_inventory", "wall", wall.toString());
    }

    public ModelFile singleTexture(String name, ResourceLocation parent, String textureKey, ResourceLocation texture) {
        return model(name, parent.toString(), textureKey, texture.toString());
    }

    /** Model {@code <modid>:block/<name>} on the parent (no namespace: minecraft), textures as key, texture pairs. */
    ModelFile model(String name, String parent, String... textures) {
        JsonObject json = new JsonObject(), map = new JsonObject();
        json.addProperty("parent", new ResourceLocation(parent).toString());
        for (int i = 0; i < textures.length; i += 2) {
            existingFileHelper.checkTexture(new ResourceLocation(textures[i + 1]));
            map.addProperty(textures[i], textures[i + 1]);
        }
        json.add("textures", map);
        files.put("assets/" + modid + "/models/block/" + name + ".json", json);
        return new ModelFile(new ResourceLocation(modid, "block/" + name));
    }
}
