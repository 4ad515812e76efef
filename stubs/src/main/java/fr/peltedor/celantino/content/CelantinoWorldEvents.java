// Stand-in for the Celantino mod's CelantinoWorldEvents (not part of this project): no Celantino arena exists here,
// so no death is an arena death and no arena respawn is ever pending.
package fr.peltedor.celantino.content;

import java.util.UUID;

import net.minecraftforge.event.entity.living.LivingDeathEvent;

public final class CelantinoWorldEvents {
    private CelantinoWorldEvents() {}

    public static void lonkraft$forceMarkArenaDeath(LivingDeathEvent event) {}

    public static boolean lonkraft$hasPendingArenaRespawn(UUID player) { return false; }
}
