/*
 * Runs one server-wide trip between the Overworld and New Earth for every online player. start
 * checks the source machine, takes the destination from StandaloneSavedData or ProjectXSavedData
 * and begins a countdown. tick advances that countdown once per server tick and teleports all
 * players when it reaches DURATION. All state is static, and sequenceTicks also marks the phase:
 * -1 idle, -2 while start is resolving, 0 and up while counting.
 */
package fr.peltedor.projectx;

import com.mojang.logging.LogUtils;

import fr.peltedor.dimensionsstandalone.StandaloneSavedData;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

public final class StandaloneTravelManager {

  private static final Logger LOGGER = LogUtils.getLogger();
  /**
   * Countdown length in ticks, and also the fade-in length sent to clients.
   */
  private static final int DURATION = 100;
  private static int sequenceTicks = -1;
  private static ResourceKey<Level> targetDimension;
  private static BlockPos targetArrival;
  private static float targetYaw;

  private StandaloneTravelManager() {
  }

  /**
   * Returns every field to idle so that start is accepted again; each failure path in start calls
   * it.
   */
  public static void reset() {
    sequenceTicks = -1;
    targetDimension = null;
    targetArrival = null;
    targetYaw = 0;
  }

  public static void start(MinecraftServer server, ResourceKey<Level> sourceDimension, BlockPos machinePosition) {
    if (server == null || sequenceTicks != -1) {
      return;
    }
    // -2 makes any repeated start during the checks below return at the guard, while tick still
    // skips it because the value is negative.
    sequenceTicks = -2;
    StandaloneSavedData links = StandaloneSavedData.get(server);
    if (sourceDimension.equals(Level.f_46428_)) {
      StandaloneSavedData.BunkerLink sourceBunker = links.nearestBunker(machinePosition);
      // The nearest bunker is accepted only if m_123331_ between its machine and this one is at
      // most 128 × 128 = 16,384.
      if (sourceBunker == null || sourceBunker.machine().m_123331_(machinePosition) > 128.0 * 128.0) {
        failure(server, "Cette machine n'est reliée à aucun bunker Overworld reconnu.");
        reset();
        return;
      }
      // The arrival is recorded before New Earth is prepared, so it stays set even if preparation
      // fails.
      links.setLastOverworldArrival(sourceBunker.arrival());
      if (!ProjectXManager.prepareNewEarth(server)) {
        failure(server, "La Nouvelle Terre n'a pas pu être préparée.");
        reset();
        return;
      }
      ProjectXSavedData projectData = ProjectXSavedData.get(server);
      targetDimension = ProjectXMod.NEW_EARTH;
      targetArrival = projectData.newEarthBunkerSpawn();
      targetYaw = projectData.newEarthBunkerYaw();
    } else if (sourceDimension.equals(ProjectXMod.NEW_EARTH)) {
      targetDimension = Level.f_46428_;
      targetArrival = links.lastOverworldArrival();
      targetYaw = 0;
      if (targetArrival == null) {
        failure(server, "Aucun bunker Overworld n'a encore été relié à cette machine.");
        reset();
        return;
      }
    } else {
      failure(server, "Cette machine relie uniquement l'Overworld et la Nouvelle Terre.");
      reset();
      return;
    }
    // Catches a New Earth bunker spawn that is still null after preparation.
    if (targetArrival == null) {
      failure(server, "Le point d'arrivée du bunker est introuvable.");
      reset();
      return;
    }
    sequenceTicks = 0;
    for (ServerPlayer player : server.m_6846_().m_11314_()) {
      player.m_6330_(ProjectXMod.DOOR_SOUND.get(), SoundSource.MASTER, 1.F, 1.F);
      // This "5" is sent to each player here; tick broadcasts 4 down to 1.
      player.m_213846_(Component.m_237113_("5").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
      ProjectXNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new FadePacket(true, DURATION));
    }
  }

  public static void tick(MinecraftServer server) {
    if (sequenceTicks < 0) {
      return;
    }
    sequenceTicks++;
    // At ticks 20, 40, 60 and 80, remaining runs from 5 - 1 = 4 down to 5 - 4 = 1; at 100 the
    // condition fails, so no 0 is shown.
    if (sequenceTicks < DURATION && sequenceTicks % 20 == 0) {
      int remaining = 5 - sequenceTicks / 20;
      server.m_6846_().m_240416_(Component.m_237113_(Integer.toString(remaining))
          .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), false);
    }
    if (sequenceTicks < DURATION) {
      return;
    }

    // The target is copied to locals because reset clears those fields. Resetting before the
    // teleport lets a new start begin and makes the next tick return early even if a teleport
    // throws.
    ResourceKey<Level> destinationKey = targetDimension;
    BlockPos destination = targetArrival;
    float yaw = targetYaw;
    reset();
    ServerLevel target = server.m_129880_(destinationKey);
    if (target == null || destination == null) {
      failure(server, "La dimension de destination est indisponible.");
      // No teleport will send the fade-out, so it is sent here to every player.
      clearFade(server);
      return;
    }
    // Charge le chunk d'arrivée avant la téléportation.
    target.m_46745_(destination);
    for (ServerPlayer player : server.m_6846_().m_11314_()) {
      // Each player is handled separately so that one failed teleport does not stop the others.
      try {
        player.m_6330_(ProjectXMod.EXPLOSION_SOUND.get(), SoundSource.MASTER, 1.F, 1.F);
        // The 0.5 offsets place players at the horizontal centre of the arrival block.
        player.m_8999_(target, destination.m_123341_() + 0.5D, destination.m_123342_(),
            destination.m_123343_() + 0.5D, yaw, 0F);
        player.f_19789_ = 0F;
        player.m_20091_();
        ProjectXNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new FadePacket(false, 20));
      } catch (RuntimeException error) {
        LOGGER.error("Téléportation StandAlone impossible pour {}", player.m_36316_().getName(), error);
      }
    }
  }

  private static void failure(MinecraftServer server, String message) {
    server.m_6846_().m_240416_(
        Component.m_237113_("[LonKraft] " + message).m_130940_(ChatFormatting.RED), false);
  }

  private static void clearFade(MinecraftServer server) {
    for (ServerPlayer player : server.m_6846_().m_11314_()) {
      ProjectXNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new FadePacket(false, 20));
    }
  }
}
