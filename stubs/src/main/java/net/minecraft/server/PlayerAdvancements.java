// Stand-in for Minecraft's PlayerAdvancements: the criteria one player has completed.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.Advancement;

public final class PlayerAdvancements {
    private final Map<Advancement, Set<String>> completed = new HashMap<>();

    public boolean m_135988_(Advancement advancement, String criterion) {
        // Only records it; Minecraft also grants rewards and announces completion.
        return advancement.criteria().contains(criterion) && completed.computeIfAbsent(advancement, key -> new HashSet<>()).add(criterion);
    }

    public boolean isDone(Advancement advancement) {
        return completed.getOrDefault(advancement, Set.of()).containsAll(advancement.criteria());
    }
}
