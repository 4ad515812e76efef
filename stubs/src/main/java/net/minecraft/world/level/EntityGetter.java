// Stand-in for Minecraft's EntityGetter: finds entities by class and box, and the nearest player.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    List<Entity> entities();

    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        // Tests only the entity's position against the box; vanilla tests its bounding box for
        // overlap.
        return entities().stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> box.contains(entity.m_20185_(), entity.m_20186_(), entity.m_20189_())).toList();
    }

    default Player m_45930_(Entity from, double distance) {
        Player nearest = null;
        double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Entity entity : entities()) {
            if (entity instanceof Player player && player != from && !player.isRemoved() && from.m_20280_(player) < best) {
                best = from.m_20280_(player);
                nearest = player;
            }
        }
        return nearest;
    }
}
