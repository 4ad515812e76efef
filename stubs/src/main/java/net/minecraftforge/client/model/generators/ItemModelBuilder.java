// Stand-in for Forge's ItemModelBuilder: an item model's JSON, to which textures are added until it is written.
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public final class ItemModelBuilder {
    private final JsonObject json;

    ItemModelBuilder(JsonObject json) { this.json = json; }

    public ItemModelBuilder texture(String key, ResourceLocation texture) {
        if (!json.has("textures")) json.add("textures", new JsonObject());
        json.getAsJsonObject("textures").addProperty(key, texture.toString());
        return this;
    }
}
