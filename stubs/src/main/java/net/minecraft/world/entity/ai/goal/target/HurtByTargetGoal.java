// Stand-in for Minecraft's HurtByTargetGoal: targets whoever hurt the mob, and alerts others of its class when asked.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;

public class HurtByTargetGoal extends Goal {
    /**
     * This is a fixed range, where vanilla alerts within the mob's follow range attribute.
     */
    private static final double ALERT_RANGE = 16.0;
    private final PathfinderMob mob;
    private boolean alertSameType;
    private Set<Class<?>> toIgnoreAlert = Set.of();
    private int timestamp;

    /**
     * The classes in toIgnoreDamage are ignored here, while vanilla skips attackers of those
     * classes.
     */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) {
        alertSameType = true;
        this.toIgnoreAlert = Set.of(toIgnoreAlert);
        return this;
    }

    @Override public boolean canUse() {
        return mob.getLastHurtByMobTimestamp() != timestamp && mob.getLastHurtByMob() != null;
    }

    @Override public boolean canContinueToUse() { return false; }

    @Override public void start() {
        LivingEntity attacker = mob.getLastHurtByMob();
        timestamp = mob.getLastHurtByMobTimestamp();
        mob.m_6710_(attacker);
        if (!alertSameType) return;
        for (Mob other : mob.m_9236_().m_45976_(mob.getClass(), new AABB(mob.m_20183_()).m_82400_(ALERT_RANGE))) {
            if (other != mob && other.m_5448_() == null && !toIgnoreAlert.contains(other.getClass())) other.m_6710_(attacker);
        }
    }
}
