// Stand-in for Forge's ModelFile: a model referred to by its id.
package net.minecraftforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;

public final class ModelFile {
    private final ResourceLocation location;

    ModelFile(ResourceLocation location) { this.location = location; }

    public ResourceLocation getLocation() { return location; }
}
