// Stand-in for Minecraft's PathNavigation: keeps what the mob is heading for (the stand-in has no pathfinding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
    private Entity goal;
    private double speedModifier;

    public PathNavigation(Mob mob) {}

    public boolean m_5624_(Entity target, double speedModifier) {
        this.goal = target;
        this.speedModifier = speedModifier;
        return true;
    }

    public Entity goal() { return goal; }

    public double speedModifier() { return speedModifier; }
}
