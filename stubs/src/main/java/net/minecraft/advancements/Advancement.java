// Stand-in for Minecraft's Advancement: an id and its criteria, read from data/<ns>/advancements.
package net.minecraft.advancements;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record Advancement(ResourceLocation id, Set<String> criteria) {
}
