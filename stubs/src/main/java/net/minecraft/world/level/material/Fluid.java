// Stand-in for Minecraft's Fluid: empty, water or lava, with the fluid tags each is in.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

public enum Fluid {
    EMPTY(Set.of()), WATER(Set.of(FluidTags.f_13131_)), LAVA(Set.of());

    private final Set<TagKey<Fluid>> tags;

    Fluid(Set<TagKey<Fluid>> tags) { this.tags = tags; }

    public boolean is(TagKey<Fluid> tag) { return tags.contains(tag); }
}
