// Stand-in for Minecraft's DamageSources: makes the damage sources the mods use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class DamageSources {
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob); }

    public DamageSource m_269075_(Player player) { return new DamageSource("player", player); }

    public DamageSource m_269425_() { return new DamageSource("magic", null); }
}
