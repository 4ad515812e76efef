// Stand-in for Minecraft's Targeting: an entity that may have a target.
package net.minecraft.world.entity;

public interface Targeting {
    LivingEntity m_5448_();
}
