// Stand-in for Minecraft's TagKey: a tag's id; members are listed where the tag is defined (BlockTags, FluidTags, Tags).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
    public static <T> TagKey<T> create(String id) { return new TagKey<>(new ResourceLocation(id)); }
}
