// Stand-in for Forge's ItemModelProvider: makes a mod's item models for the state provider to write.
package net.minecraftforge.client.model.generators;

import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

public final class ItemModelProvider {
    private final String modid;
    private final Map<String, JsonObject> files;
    private final ExistingFileHelper existingFileHelper;

    ItemModelProvider(String modid, Map<String, JsonObject> files, ExistingFileHelper existingFileHelper) {
        this.modid = modid;
        this.files = files;
        this.existingFileHelper = existingFileHelper;
    }

    /**
     * The parent's existence is not checked here, while Forge's withExistingParent throws
     * IllegalStateException when it is missing.
     */
    public ItemModelBuilder withExistingParent(String name, String parent) {
        JsonObject json = new JsonObject();
        json.addProperty("parent", new ResourceLocation(parent).toString());
        files.put("assets/" + modid + "/models/item/" + name + ".json", json);
        return new ItemModelBuilder(json, existingFileHelper);
    }
}
