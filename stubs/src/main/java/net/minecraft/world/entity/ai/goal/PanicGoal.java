// Stand-in for Minecraft's PanicGoal: a mob runs while it remembers who hurt it (the stand-in has no pathfinding, so
// the run is only the move it holds).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class PanicGoal extends Goal {
    private final PathfinderMob mob;

    /**
     * Speed is unused here; Minecraft runs at it.
     */
    public PanicGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override public boolean canUse() { return mob.getLastHurtByMob() != null; }
}
