// Stand-in for Minecraft's GoalSelector: runs a mob's goals in the order they were added; a goal starts only when each
// of its flags is free or held by a goal of a larger priority number, which it then stops.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class GoalSelector {
    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        void stop() {
            goal.stop();
            running = false;
        }
    }

    private final List<Entry> goals = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locked = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { goals.add(new Entry(priority, goal)); }

    public void tick() {
        for (Entry entry : goals) {
            if (entry.running && !entry.goal.canContinueToUse()) entry.stop();
        }
        locked.values().removeIf(entry -> !entry.running);
        for (Entry entry : goals) {
            if (entry.running || !replaceable(entry) || !entry.goal.canUse()) continue;
            for (Goal.Flag flag : entry.goal.getFlags()) {
                Entry holder = locked.put(flag, entry);
                if (holder != null && holder.running) holder.stop();
            }
            entry.goal.start();
            entry.running = true;
        }
        for (Entry entry : goals) {
            if (entry.running) entry.goal.tick();
        }
    }

    private boolean replaceable(Entry entry) {
        for (Goal.Flag flag : entry.goal.getFlags()) {
            Entry holder = locked.get(flag);
            // Any holder with a larger number gives way here; Minecraft also needs it
            // interruptable.
            if (holder != null && holder.priority <= entry.priority) return false;
        }
        return true;
    }
}
