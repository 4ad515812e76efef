// Stand-in for Forge's ItemModelBuilder: an item model's JSON, to which textures are added until it is written.
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

public final class ItemModelBuilder {
    private final JsonObject json;
    private final ExistingFileHelper existingFileHelper;

    ItemModelBuilder(JsonObject json, ExistingFileHelper existingFileHelper) {
        this.json = json;
        this.existingFileHelper = existingFileHelper;
    }

    public ItemModelBuilder texture(String key, ResourceLocation texture) {
        existingFileHelper.checkTexture(texture);
        if (!json.has("textures")) json.add("textures", new JsonObject());
        json.getAsJsonObject("textures").addProperty(key, texture.toString());
        return this;
    }
}
