/*
 * Runs two timed server-side sequences and keeps their state in static fields. The bunker sequence
 * prepares a bunker in the New Earth dimension, counts down for 100 ticks while clients fade out,
 * then moves every online player there. The expedition sequence picks a random catalog dimension,
 * records where each online player stands, sends them after a 40-tick delay, announces the time
 * left, and after 36000 ticks returns them to those coordinates in New Earth. tick must be called
 * once per server tick to drive both sequences, along with a 40-tick rejoin for participants who
 * died. Arrivals, centers and the bunker position persist through ProjectXSavedData.
 */
package fr.peltedor.projectx;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

/**
 * Has only static members and a private constructor, so it is never instantiated; all state lives
 * in the static fields below.
 */
public final class ProjectXManager {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Length of the bunker countdown in ticks; at 20 ticks per second it lasts five seconds,
     * matching the numbers 5 down to 1 shown to players.
     */
    private static final int BUNKER_DURATION = 100;
    /**
     * Expedition length in ticks: 36000 / 20 = 1800 seconds, the 30 minutes players are told on
     * arrival.
     */
    private static final int EXPEDITION_DURATION = 36000;

    /**
     * -1 means no bunker sequence is running; otherwise it holds the ticks since the start, from 0
     * to 100.
     */
    private static int bunkerTicks = -1;
    /**
     * -1 means idle; values from -40 up to -1 count the pre-departure delay, and from 0 it counts
     * ticks spent at the destination.
     */
    private static int expeditionTicks = -1;
    /**
     * Set once the two-minute warning has gone out, because that warning tests remaining <= 2400
     * rather than an exact value and would otherwise repeat every tick.
     */
    private static boolean endTimesPlayed;
    /**
     * Non-null from activation until the expedition ends or is cancelled; most expedition methods
     * use it as the active flag.
     */
    private static ExpeditionCatalog.Entry expedition;
    /**
     * Search center for the current destination, loaded from saved data at activation and used
     * only when no arrival is stored yet.
     */
    private static long expeditionCenterX, expeditionCenterZ;
    /**
     * Shared arrival for the current destination; players without a stored bed spread out from it
     * in a three-wide grid.
     */
    private static BlockPos expeditionArrival;
    /**
     * Set by prepareNewEarth and null when preparation failed; tickBunker aborts if it is null
     * when the countdown ends.
     */
    private static BlockPos bunkerArrival;
    private static float bunkerArrivalYaw;
    /**
     * One entry per player online at activation, holding where to send them back; its key set also
     * decides who counts as a participant and who hears announcements.
     */
    private static final Map<UUID, ReturnPoint> RETURNS = new HashMap<>();
    /**
     * Participants who died during the expedition; they stay here until a rejoin teleports them or
     * the expedition ends.
     */
    private static final Set<UUID> WAITING_REJOIN = new HashSet<>();
    /**
     * -1 when no rejoin is pending; otherwise the ticks since beginRejoin, with the teleport at
     * 40.
     */
    private static int rejoinTicks = -1;

    private ProjectXManager() {}

    /**
     * Holds position and facing but no dimension, which is why returnPlayers always sends players
     * back into New Earth at these coordinates.
     */
    private record ReturnPoint(double x, double y, double z, float yaw, float pitch) {}

    /**
     * Returns the ticks left at the destination, clamped at zero; for example, after 12000 ticks
     * it gives 36000 - 12000 = 24000.
     */
    public static int lonkraft$remainingExpeditionTicks() {
        return Math.max(0, EXPEDITION_DURATION - expeditionTicks);
    }

    /**
     * Static fields outlive a single server, so this puts every field back to its idle value,
     * including both collections and all three counters.
     */
    public static void resetForServerSession() {
        bunkerTicks = -1;
        expeditionTicks = -1;
        endTimesPlayed = false;
        expedition = null;
        expeditionCenterX = expeditionCenterZ = 0;
        expeditionArrival = bunkerArrival = null;
        bunkerArrivalYaw = 0;
        RETURNS.clear();
        WAITING_REJOIN.clear();
        rejoinTicks = -1;
        LOGGER.info("[Project X] Runtime state reset for new server session");
    }

    public static boolean isExpeditionActive() { return expedition != null; }

    public static void startBunkerSequence(MinecraftServer server) {
        // A second call while the countdown runs (bunkerTicks >= 0) is ignored, so the sequence
        // cannot restart midway.
        if(server == null || bunkerTicks >= 0) return;
        // Prepare the destination before starting the blackout.
        if(!prepareNewEarth(server)) {
            server.m_6846_().m_240416_(Component.m_237113_("[Project X] La Nouvelle Terre n'a pas pu être préparée. Séquence annulée.").m_130940_(ChatFormatting.RED), false);
            return;
        }
        // The counter starts only after preparation succeeded, so tickBunker finishes with the
        // arrival this call just prepared.
        bunkerTicks = 0;
        for(ServerPlayer p : server.m_6846_().m_11314_()) {
            p.m_6330_(ProjectXMod.DOOR_SOUND.get(), SoundSource.MASTER,1,1);
            // The 5 is sent here because tickBunker shows its first number at tick 20, which is
            // already 4.
            p.m_213846_(Component.m_237113_("5").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
            // The fade-in packet carries the full countdown length as its duration.
            ProjectXNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(()->p), new FadePacket(true, BUNKER_DURATION));
        }
    }

    public static void startExpedition(MinecraftServer server) {
        if(server == null) return;
        LOGGER.info("[Project X] Multiverse teleporter activation requested");
        // An activation during the pre-departure delay (negative expeditionTicks) does nothing and
        // does not pick a new destination.
        if(expedition != null) {
            // While an expedition runs, a new activation brings back players waiting to rejoin.
            if(expeditionTicks >= 0) beginRejoin(server);
            return;
        }

        // An unseeded Random, so the destination choice is not tied to the world.
        expedition = ExpeditionCatalog.random(new Random());
        LOGGER.info("[Project X] Expedition selected: {} ({})", expedition.id(), expedition.key().m_135782_());
        ServerLevel destination = server.m_129880_(expedition.key());
        if(destination == null) {
            LOGGER.error("[Project X] Selected expedition dimension is not loaded: {}", expedition.key().m_135782_());
            server.m_6846_().m_240416_(Component.m_237113_("[Project X] Dimension indisponible: " + expedition.id()).m_130940_(ChatFormatting.RED), false);
            // Clearing the selection leaves the manager idle, so the next activation picks again.
            expedition = null;
            return;
        }
        // The Random is seeded with ExpeditionCatalog.effectiveSeed of the id and a value read
        // from the server's level, so it is repeatable for a given id and world; centerFor returns
        // an x/z pair.
        long[] center = ProjectXSavedData.get(server).centerFor(
                expedition.id(), new Random(ExpeditionCatalog.effectiveSeed(
                        expedition.id(), server.m_129783_().m_7328_())));
        expeditionCenterX = center[0];
        expeditionCenterZ = center[1];
        // Leftover participants, waiters and any pending rejoin are discarded before the new
        // roster is built.
        RETURNS.clear();
        WAITING_REJOIN.clear();
        rejoinTicks = -1;
        endTimesPlayed = false;
        expeditionArrival = null;

        // Everyone online now becomes a participant; players who join later are not in RETURNS, so
        // they are neither sent nor returned.
        for(ServerPlayer p : server.m_6846_().m_11314_()) {
            RETURNS.put(p.m_20148_(), new ReturnPoint(p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_(), p.m_146909_()));
            p.m_6330_(ProjectXMod.TELEPORT_SOUND.get(), SoundSource.MASTER,1,1);
        }
        // The teleport sound is played for two seconds before the players leave.
        expeditionTicks = -40;
    }

    public static void tick(MinecraftServer server) {
        // Bunker first, then expedition, then rejoin; each returns at once while its counter is
        // negative.
        tickBunker(server);
        tickExpedition(server);
        tickRejoin(server);
    }

    private static void tickBunker(MinecraftServer server) {
        if(bunkerTicks < 0) return;
        bunkerTicks++;
        // Numbers appear at ticks 20, 40, 60 and 80, giving 5 - 1 = 4 down to 5 - 4 = 1; tick 100
        // fails the first test and goes to the teleport instead.
        if(bunkerTicks < BUNKER_DURATION && bunkerTicks % 20 == 0) {
            int number = 5 - (bunkerTicks / 20);
            server.m_6846_().m_240416_(Component.m_237113_(Integer.toString(number)).m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), false);
        }
        if(bunkerTicks >= BUNKER_DURATION) {
            // The counter is reset before anything else, so the sequence is not re-entered on the
            // next tick whatever happens below.
            bunkerTicks = -1;
            ServerLevel earth = server.m_129880_(ProjectXMod.NEW_EARTH);
            BlockPos safeArrival = bunkerArrival;
            if(earth == null || safeArrival == null) {
                abortBunkerFade(server, "La Nouvelle Terre est devenue indisponible pendant la séquence.");
                return;
            }
            for(ServerPlayer p : server.m_6846_().m_11314_()) {
                // Each player gets their own try block, so one failing teleport does not stop the
                // others.
                try {
                    p.m_6330_(ProjectXMod.EXPLOSION_SOUND.get(), SoundSource.MASTER,1,1);
                    // The survivor flag is set before the teleport, so a player whose teleport
                    // then fails still has it.
                    markSurvivor(p);
                    // Grant operator rights to the singleplayer owner.
                    if(server.m_7779_(p.m_36316_()))
                        server.m_6846_().m_5749_(p.m_36316_());
                    // The +0.5 offsets put the player in the middle of the block.
                    p.m_8999_(earth, safeArrival.m_123341_() + 0.5, safeArrival.m_123342_(), safeArrival.m_123343_() + 0.5,
                            bunkerArrivalYaw, 0F);
                    p.m_9158_(ProjectXMod.NEW_EARTH, safeArrival, bunkerArrivalYaw, true, false);
                    LOGGER.info("[Project X] {} teleported to New Earth at {}", p.m_36316_().getName(), safeArrival);
                } catch(RuntimeException error) {
                    LOGGER.error("[Project X] Failed to teleport {} to New Earth",
                            p.m_36316_().getName(), error);
                    p.m_213846_(Component.m_237113_("[Project X] Échec de la téléportation. Consulte latest.log.")
                            .m_130940_(ChatFormatting.RED));
                } finally {
                    // Placed in finally, so every listed player receives the fade-out whether the
                    // teleport succeeded or threw.
                    ProjectXNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(()->p), new FadePacket(false, 20));
                }
            }
        }
    }

    /** Places the New Earth bunker once, then reuses the stored arrival. */
    public static boolean prepareNewEarth(MinecraftServer server) {
        if(server == null) return false;
        try {
            ServerLevel earth = server.m_129880_(ProjectXMod.NEW_EARTH);
            if(earth == null) {
                LOGGER.error("[Project X] Dimension {} is not loaded by the server", ProjectXMod.NEW_EARTH.m_135782_());
                bunkerArrival = null;
                return false;
            }
            ProjectXSavedData saved = ProjectXSavedData.get(server);
            // A stored bunker is reused only when its schema version is at least 5; an older or
            // missing record makes the bunker be placed again and the saved position overwritten.
            if(saved.isNewEarthBunkerPlaced() && saved.lonkraft$getNewEarthBunkerSchemaVersion() >= 5) {
                bunkerArrival = saved.newEarthBunkerSpawn();
                bunkerArrivalYaw = saved.newEarthBunkerYaw();
                LOGGER.info("[Project X] Existing New Earth bunker reused; arrival={}", bunkerArrival);
                return true;
            }

            // BunkerStructure.place supplies the origin, spawn and yaw; spawn and yaw are saved so
            // later calls take the reuse branch above.
            BunkerStructure.Placement placement = BunkerStructure.place(earth);
            bunkerArrival = placement.spawn();
            bunkerArrivalYaw = placement.yaw();
            saved.setNewEarthBunker(bunkerArrival, bunkerArrivalYaw);
            LOGGER.info("[Project X] New Earth bunker placed once at {}; player arrival={}",
                    placement.origin(), bunkerArrival);
            return true;
        } catch(RuntimeException error) {
            bunkerArrival = null;
            LOGGER.error("[Project X] Failed while preparing New Earth", error);
            return false;
        }
    }

    /**
     * Used when the countdown ends but the level or the arrival is gone; it tells each player why
     * and sends the same fade-out packet as the normal path.
     */
    private static void abortBunkerFade(MinecraftServer server, String reason) {
        LOGGER.error("[Project X] {}", reason);
        for(ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_213846_(Component.m_237113_("[Project X] " + reason).m_130940_(ChatFormatting.RED));
            ProjectXNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(()->player), new FadePacket(false, 20));
        }
    }

    private static void tickExpedition(MinecraftServer server) {
        // Negative ticks with an expedition selected are the pre-departure delay; from -40 it
        // takes 40 increments to reach 0 and call depart once.
        if(expeditionTicks < 0) {
            if(expedition == null) return;
            expeditionTicks++;
            if(expeditionTicks == 0) depart(server);
            return;
        }
        if(expedition == null) return;
        expeditionTicks++;
        // The increment comes first, so remaining reaches 0 exactly when expeditionTicks reaches
        // 36000.
        int remaining = EXPEDITION_DURATION - expeditionTicks;
        // Exact comparisons fire once each because remaining drops by one per tick: 24000 is 20
        // minutes, 12000 is 10 and 6000 is 5.
        if(remaining == 24000) announce(server, "il vous reste 20 minutes", ChatFormatting.DARK_GREEN);
        if(remaining == 12000) announce(server, "il vous reste 10 minutes", ChatFormatting.YELLOW);
        if(remaining == 6000) announce(server, "il vous reste 5 minutes", ChatFormatting.GOLD);
        if(remaining <= 2400 && !endTimesPlayed) { endTimesPlayed = true; announce(server, "il vous reste 2 minutes", ChatFormatting.RED); }
        // Last ten seconds: remaining 200 shows 10, 180 shows 9, and so on down to 20, which shows
        // 1; 0 is excluded because the return happens then.
        if(remaining <= 200 && remaining > 0 && remaining % 20 == 0)
            announce(server, Integer.toString(remaining / 20), ChatFormatting.RED);
        if(remaining <= 0) returnPlayers(server);
    }

    private static void depart(MinecraftServer server) {
        // Runs on the tick expeditionTicks reaches 0; the level is looked up again because it was
        // last checked at activation, 40 ticks earlier.
        ServerLevel destination = server.m_129880_(expedition.key());
        if(destination == null) {
            // Cancel rather than teleport into an unavailable level.
            LOGGER.error("[Project X] Expedition target disappeared before departure: {}", expedition.key().m_135782_());
            cancelExpedition();
            return;
        }
        Random random = new Random();
        ProjectXSavedData saved = ProjectXSavedData.get(server);
        // A stored arrival marks a revisit; only the first visit to a dimension id searches for a
        // spot and saves it, so later expeditions there land at the same point.
        expeditionArrival = saved.expeditionArrival(expedition.id());
        boolean revisit = expeditionArrival != null;
        if(expeditionArrival == null) {
            // nextInt(701) gives 0..700, so after subtracting 350 the offset from the center is
            // -350..350 blocks on each axis; the long center is narrowed to int first.
            int x = (int) expeditionCenterX + random.nextInt(701) - 350;
            int z = (int) expeditionCenterZ + random.nextInt(701) - 350;
            expeditionArrival = findExpeditionArrival(destination, x, z, expedition.id());
            saved.setExpeditionArrival(expedition.id(), expeditionArrival);
        }
        LOGGER.info("[Project X] Expedition {} ready; arrival={}", expedition.id(), expeditionArrival);
        int slot = 0;
        // Iterates over a copy of the participant ids; participants who are offline are skipped
        // but stay in RETURNS.
        for(UUID id : List.copyOf(RETURNS.keySet())) {
            ServerPlayer player = server.m_6846_().m_11259_(id);
            if(player == null) continue;
            // A player's saved bed in this dimension takes precedence over the shared arrival.
            BlockPos personal = saved.playerExpeditionBed(expedition.id(), id);
            BlockPos spawnPos = personal != null
                    ? personal : expeditionArrival.m_7918_(slot % 3, 0, slot / 3);
            player.m_8999_(destination, spawnPos.m_123341_()+0.5, spawnPos.m_123342_(),
                    spawnPos.m_123343_()+0.5, player.m_146908_(), player.m_146909_());
            player.m_213846_(Component.m_237115_("dimension.lonkraft_projectx."+expedition.id())
                    .m_130944_(ChatFormatting.BLUE, ChatFormatting.BOLD));
            // The 30-minute text matches EXPEDITION_DURATION.
            player.m_213846_(Component.m_237113_("vous avez 30 minutes")
                    .m_130940_(ChatFormatting.GREEN));
            if(revisit) player.m_213846_(Component.m_237113_("je connais cet endroit !")
                    .m_130940_(ChatFormatting.GREEN));
            slot++;
        }
    }

    /**
     * Returns a feet position. the_void uses ExpeditionChunkProcessor.voidArrival, Nether ids scan
     * for an open pocket first, and every other case, including a Nether scan that finds nothing,
     * falls to the heightmap search below.
     */
    private static BlockPos findExpeditionArrival(ServerLevel level, int x, int z, String dimensionId) {
        if(dimensionId.equals("the_void")) {
            return ExpeditionChunkProcessor.voidArrival(level, x, z);
        }
        if(ExpeditionCatalog.isNether(dimensionId)) {
            // In the Nether, search for an open space near y=64 instead of using the heightmap.
            int minY = level.m_141937_() + 2;
            int maxY = Math.min(level.m_151558_() - 3, 120);
            // Radius 0, 4 and 8. At radius 0 the stride max(2, 0) = 2 yields only (0,0); at radius
            // 4 the stride 8 gives offsets -4 and 4, and at radius 8 the stride 16 gives -8 and 8,
            // so 1 + 4 + 4 = 9 columns are tried, center first.
            for(int radius = 0; radius <= 8; radius += 4)
                for(int ox = -radius; ox <= radius; ox += Math.max(2, radius * 2))
                    for(int oz = -radius; oz <= radius; oz += Math.max(2, radius * 2)) {
                    int sampleX = x + ox, sampleZ = z + oz;
                    // Called with the chunk coordinates (block >> 4) of the column before any of
                    // its blocks are read.
                    level.m_6325_(sampleX >> 4, sampleZ >> 4);
                    // Alternate above and below y=64, moving further out each step.
                    for(int step = 0; step <= 56; step++) {
                        // Step 0 gives 64, 1 gives 63, 2 gives 65 and 3 gives 62, so y covers 36
                        // to 92 before the min/max clip.
                        int y = 64 + (step % 2 == 0 ? step / 2 : -(step + 1) / 2);
                        if(y < minY || y > maxY) continue;
                        BlockPos feet = new BlockPos(sampleX, y, sampleZ);
                        // Require two air blocks over a non-air floor, with no fluid at
                        // the feet or the floor.
                        if(level.m_8055_(feet).m_60795_()
                                && level.m_8055_(feet.m_7494_()).m_60795_()
                                && !level.m_8055_(feet.m_7495_()).m_60795_()
                                && level.m_6425_(feet).m_76178_()
                                && level.m_6425_(feet.m_7495_()).m_76178_()) return feet;
                    }
                }
        }

        Random random = new Random();
        // Up to 8 tries; nextInt(129) - 64 gives offsets of -64..64.
        for(int attempt = 0; attempt < 8; attempt++) {
            // First the base position, then random points within 64 blocks of it.
            int sampleX = attempt == 0 ? x : x + random.nextInt(129) - 64;
            int sampleZ = attempt == 0 ? z : z + random.nextInt(129) - 64;
            level.m_6325_(sampleX >> 4, sampleZ >> 4);
            // Feet go one block above the heightmap value for this column, a heightmap that
            // ignores leaves.
            int feetY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, sampleX, sampleZ) + 1;
            // Columns whose feet would fall within two blocks of the level's bottom or top are
            // skipped.
            if(feetY <= level.m_141937_() + 2 || feetY >= level.m_151558_() - 2) continue;
            BlockPos feet = new BlockPos(sampleX, feetY, sampleZ);
            // Takes the first column with no fluid at the feet; the floor is not checked here.
            if(level.m_6425_(feet).m_76178_()) return feet;
        }
        // No suitable spot found: fall back to a fixed height.
        return new BlockPos(x, Math.max(level.m_141937_() + 4, 80), z);
    }

    private static void beginRejoin(MinecraftServer server) {
        // Does nothing if a rejoin is already counting, nobody is waiting, or no arrival exists
        // yet.
        if(rejoinTicks >= 0 || WAITING_REJOIN.isEmpty() || expeditionArrival == null) return;
        boolean started = false;
        for(UUID id : List.copyOf(WAITING_REJOIN)) {
            ServerPlayer player = server.m_6846_().m_11259_(id);
            // Only waiters who are online and currently in New Earth are considered; others stay
            // in the set for a later activation.
            if(player == null || !player.m_9236_().m_46472_().equals(ProjectXMod.NEW_EARTH)) continue;
            player.m_6330_(ProjectXMod.TELEPORT_SOUND.get(), SoundSource.MASTER,1,1);
            started = true;
        }
        // If no waiter qualified, the counter stays -1 and no teleport follows.
        if(started) rejoinTicks = 0;
    }

    private static void tickRejoin(MinecraftServer server) {
        if(rejoinTicks < 0) return;
        // Same 40-tick delay as the first departure, so the teleport sound plays before the move.
        if(++rejoinTicks < 40) return;
        rejoinTicks = -1;
        // The expedition may have ended during the wait, so these checks are repeated and the
        // rejoin is dropped if it did.
        if(expedition == null || expeditionTicks < 0 || expeditionArrival == null) return;
        ServerLevel destination = server.m_129880_(expedition.key());
        if(destination == null) return;
        // Slots restart at 0, so rejoiners use the same grid spots as the first departers.
        int slot = 0;
        ProjectXSavedData saved = ProjectXSavedData.get(server);
        for(UUID id : List.copyOf(WAITING_REJOIN)) {
            ServerPlayer player = server.m_6846_().m_11259_(id);
            if(player == null || !player.m_9236_().m_46472_().equals(ProjectXMod.NEW_EARTH)) continue;
            BlockPos personal = saved.playerExpeditionBed(expedition.id(), id);
            BlockPos spawnPos = personal != null
                    ? personal : expeditionArrival.m_7918_(slot % 3, 0, slot / 3);
            player.m_8999_(destination, spawnPos.m_123341_()+0.5, spawnPos.m_123342_(),
                    spawnPos.m_123343_()+0.5, player.m_146908_(), player.m_146909_());
            player.m_213846_(Component.m_237115_("dimension.lonkraft_projectx."+expedition.id())
                    .m_130944_(ChatFormatting.BLUE, ChatFormatting.BOLD));
            // Removing from the live set works because the loop walks a copy; players skipped
            // above remain waiting.
            WAITING_REJOIN.remove(id);
            slot++;
        }
    }

    /**
     * Only participants of a running expedition count; the player stays in RETURNS, so they still
     * hear announcements and are returned at the end.
     */
    public static void participantDied(ServerPlayer player) {
        if(expedition == null) return;
        if(!RETURNS.containsKey(player.m_20148_())) return;
        MinecraftServer server = player.f_8924_;
        if(server == null) return;
        if(server.m_6846_().m_11314_().size() < 1) {
            // Nobody is online any more: end the expedition.
            cancelExpedition();
        } else {
            // The player waits until a new activation sends them back.
            WAITING_REJOIN.add(player.m_20148_());
        }
    }

    /**
     * Every online participant is sent into New Earth at their recorded coordinates and facing. If
     * New Earth is not loaded, nobody moves, but the expedition still ends.
     */
    private static void returnPlayers(MinecraftServer server) {
        ServerLevel earth = server.m_129880_(ProjectXMod.NEW_EARTH);
        if(earth != null) for(var entry : List.copyOf(RETURNS.entrySet())) {
            ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
            if(player == null) continue;
            ReturnPoint point = entry.getValue();
            player.m_8999_(earth, point.x, point.y, point.z, point.yaw, point.pitch);
        }
        // Clearing RETURNS here drops the records of offline participants, so they are not sent
        // back later.
        cancelExpedition();
    }

    public static void forceReturnFromExpedition(MinecraftServer server) {
        // Does nothing when no expedition is selected; otherwise it ends the expedition at once
        // with the same return the timer uses.
        if(server == null || expedition == null) return;
        returnPlayers(server);
    }

    /**
     * Resets the expedition fields and collections; endTimesPlayed and the center are left alone
     * and are set again by startExpedition.
     */
    private static void cancelExpedition() {
        expeditionTicks = -1;
        expedition = null;
        expeditionArrival = null;
        rejoinTicks = -1;
        RETURNS.clear();
        WAITING_REJOIN.clear();
    }

    /**
     * Non-null from activation onward, including the 40-tick wait before departure.
     */
    public static ResourceKey<Level> currentExpedition() {
        return expedition == null ? null : expedition.key();
    }

    public static String currentExpeditionId() {
        return expedition == null ? null : expedition.id();
    }

    /**
     * True from activation until the expedition ends, even for players who died or have not yet
     * left.
     */
    public static boolean isParticipant(ServerPlayer player) { return RETURNS.containsKey(player.m_20148_()); }

    /**
     * Reads a boolean inside the nested "PlayerPersisted" compound of the player's persistent
     * data, the same place markSurvivor writes it.
     */
    public static boolean isSurvivor(Player player) {
        return player.getPersistentData().m_128469_("PlayerPersisted").m_128471_("ProjectXSurvivor");
    }

    public static void markSurvivor(Player player) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.m_128469_("PlayerPersisted");
        persisted.m_128379_("ProjectXSurvivor", true);
        // Writing the compound back under the same key keeps the flag even when the one fetched
        // above was not already stored in root.
        root.m_128365_("PlayerPersisted", persisted);
    }

    /**
     * Teleports an operator (permission level 2) to the arrival point of the given
     * expedition dimension.
     */
    public static void adminTeleportToExpedition(ServerPlayer player, String id) {
        // Does nothing for a null player or one without permission level 2.
        if(player == null || !player.m_20310_(2)) return;
        ExpeditionCatalog.Entry entry = ExpeditionCatalog.find(id);
        if(entry == null) {
            player.m_213846_(Component.m_237113_("Dimension Project X inconnue.")
                    .m_130940_(ChatFormatting.RED));
            return;
        }
        ServerLevel destination = player.f_8924_.m_129880_(entry.key());
        if(destination == null) {
            player.m_213846_(Component.m_237113_("Dimension indisponible: " + id)
                    .m_130940_(ChatFormatting.RED));
            return;
        }
        ProjectXSavedData saved = ProjectXSavedData.get(player.f_8924_);
        BlockPos arrival = saved.expeditionArrival(id);
        // With no stored arrival, it searches from the center itself, without the ±350 offset
        // depart adds, and saves the result, so a later expedition to this id arrives at the same
        // point.
        if(arrival == null) {
            long[] center = saved.centerFor(id, new Random(ExpeditionCatalog.effectiveSeed(
                    id, player.f_8924_.m_129783_().m_7328_())));
            int x = (int) center[0], z = (int) center[1];
            // Called with the center's chunk coordinates before the search begins.
            destination.m_6325_(x >> 4, z >> 4);
            arrival = findExpeditionArrival(destination, x, z, id);
            saved.setExpeditionArrival(id, arrival);
        }
        // The player is not added to RETURNS, so this trip is not part of an expedition and is
        // never returned automatically.
        player.m_8999_(destination, arrival.m_123341_()+0.5, arrival.m_123342_(),
                arrival.m_123343_()+0.5, player.m_146908_(), player.m_146909_());
        player.m_213846_(Component.m_237115_("dimension.lonkraft_projectx."+id)
                .m_130944_(ChatFormatting.BLUE, ChatFormatting.BOLD));
    }

    /**
     * Sends the text only to participants who are currently online.
     */
    private static void announce(MinecraftServer server, String text, ChatFormatting style) {
        forParticipants(server, p -> p.m_213846_(Component.m_237113_(text).m_130940_(style)));
    }

    /**
     * Walks a copy of the participant ids and skips those not found online, so action only
     * receives non-null players.
     */
    private static void forParticipants(MinecraftServer server, Consumer<ServerPlayer> action) {
        for(UUID id : List.copyOf(RETURNS.keySet())) {
            ServerPlayer p = server.m_6846_().m_11259_(id);
            if(p != null) action.accept(p);
        }
    }
}
