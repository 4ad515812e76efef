/*
 * Finds one bunker site per 40-by-40-chunk region of the Overworld and places a schematic there
 * once its area is loaded. Each region's candidate chunk comes from a deterministic hash of a
 * level value and the region coordinates, so chunk loading and the locate command agree on the
 * same spot. A chunk load that hits a Plains candidate queues a task; the server tick handles one
 * task every 10 ticks, waits until the footprint's chunks are loaded, skips sites already recorded
 * nearby, then places the bunker and records it in the saved data. The static queue state is
 * cleared before each server start.
 */
package fr.peltedor.dimensionsstandalone;

import com.mojang.logging.LogUtils;

import fr.peltedor.projectx.StandaloneTravelManager;

import java.util.Comparator;
import java.util.Deque;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = LonKraftDimensionsStandalone.MODID)
public final class StandaloneEvents {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Region side in chunks: 40 chunks is 640 blocks, and each region holds at most one candidate
     * chunk.
     */
    private static final int SPACING = 40;
    /**
     * Fixed value mixed into every candidate hash; changing it moves all candidates away from
     * bunkers already recorded.
     */
    private static final long SALT = 0x4c6f6e4b72616674L;
    /**
     * Placement tasks in arrival order; retried tasks go to the back.
     */
    private static final Deque<PlacementTask> QUEUE = new ConcurrentLinkedDeque<>();
    /**
     * Region keys that have a queued task, so a candidate chunk loading again does not queue a
     * duplicate.
     */
    private static final Set<String> PENDING = ConcurrentHashMap.newKeySet();

    /**
     * Loaded on first placement and cached until the next server start.
     */
    private static StandaloneSchematic overworldBunker;
    /**
     * Counts END-phase server ticks to pace placement.
     */
    private static int ticks;

    private StandaloneEvents() {}

    /**
     * Static fields outlive a single server in the same JVM, so each start drops the tasks, keys,
     * cached schematic and tick count left from the previous one.
     */
    @SubscribeEvent
    public static void serverAboutToStart(ServerAboutToStartEvent event) {
        QUEUE.clear();
        PENDING.clear();
        overworldBunker = null;
        ticks = 0;
        StandaloneTravelManager.reset();
    }

    /**
     * Queues a placement only when the loaded chunk is its region's candidate and Plains is the
     * biome at its centre column, at the same height the locate search checks.
     */
    @SubscribeEvent
    public static void chunkLoaded(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getChunk() instanceof LevelChunk chunk)) {
            return;
        }

        if (!level.m_46472_().equals(Level.f_46428_)) {
            return;
        }

        int chunkX = chunk.m_7697_().f_45578_;
        int chunkZ = chunk.m_7697_().f_45579_;
        // floorDiv keeps negative chunks in the right region: chunk -1 is region -1, not 0.
        int regionX = Math.floorDiv(chunkX, SPACING);
        int regionZ = Math.floorDiv(chunkZ, SPACING);
        int[] candidate = candidateChunk(level, regionX, regionZ);

        if (chunkX != candidate[0] || chunkZ != candidate[1]) return;
        int centerX = chunkX * 16 + 8;
        int centerZ = chunkZ * 16 + 8;
        BlockPos biomeCheck = new BlockPos(centerX, level.m_5736_(), centerZ);
        if (!level.m_204166_(biomeCheck).m_203565_(Biomes.f_48202_)) {
            return;
        }

        String key = regionX + ":" + regionZ;
        // Once placement or give-up removes the key, a later load can queue the region again; the
        // saved-data proximity check then stops a second bunker.
        if (PENDING.add(key)) {
            QUEUE.addLast(new PlacementTask(chunkX, chunkZ, key));
        }
    }

    @SubscribeEvent
    public static void serverTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        StandaloneTravelManager.tick(server);
        // The travel manager runs every tick, but placement runs only on every tenth, so at most
        // one task is handled per 10 ticks.
        if (++ticks % 10 != 0) return;

        // An error from one placement is logged here instead of leaving the tick handler.
        try {
            processOnePlacement(server);
        } catch (RuntimeException error) {
            LOGGER.error("Placement du bunker Overworld annulé après une erreur", error);
        }
    }

    private static void processOnePlacement(MinecraftServer server) {
        PlacementTask task = QUEUE.pollFirst();
        if (task == null) return;

        ServerLevel level = server.m_129783_();
        StandaloneSchematic schematic = schematic();
        int centerX = task.chunkX * 16 + 8;
        int centerZ = task.chunkZ * 16 + 8;
        // Centres the schematic footprint on the chunk's centre block: with centerX 1560 and width
        // 31, originX is 1560 - 15 = 1545.
        int originX = centerX - schematic.width() / 2;
        int originZ = centerZ - schematic.length() / 2;
        StandaloneSavedData saved = StandaloneSavedData.get(server);

        // Placement only goes ahead when the whole footprint is already loaded; otherwise the task
        // is queued again.
        if (!areaAlreadyLoaded(level, originX, originZ, schematic.width(), schematic.length())) {
            retry(task);
            return;
        }

        int centerSurface = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, centerX, centerZ) - 1;
        // Lowers the schematic so its reference layer sits at the heightmap value minus one at the
        // centre: centerSurface 70 and surfaceReferenceY 5 give origin Y 65.
        BlockPos origin = new BlockPos(originX, centerSurface - schematic.surfaceReferenceY(), originZ);

        // A recorded origin within 24 blocks (squared distance up to 576) ends the task without
        // placing anything.
        if (saved.hasOverworldBunkerNear(origin, 24)) {
            PENDING.remove(task.key);
            return;
        }

        StandaloneSchematic.Placement placement = schematic.place(level, origin);
        // Stores the origin, arrival and machine positions that the placement reports.
        saved.recordOverworldBunker(placement.origin(), placement.arrival(), placement.machine());
        PENDING.remove(task.key);
        LOGGER.info("[LonKraft StandAlone] Bunker Overworld placé à {} ; arrivée={}",
                origin, placement.arrival());
    }

    /**
     * Giving up also removes the region key, so a later load of the candidate chunk can queue it
     * again.
     */
    private static void retry(PlacementTask task) {
        // Wait for the area to be loaded rather than loading its chunks here;
        // give up after 1200 attempts.
        if (++task.attempts <= 1200) QUEUE.addLast(task);
        else PENDING.remove(task.key);
    }

    /**
     * Turns the block footprint into inclusive chunk bounds: x 1545 with width 31 covers blocks
     * 1545..1575, so chunks 96..98. The first chunk that fails the level's loaded check returns
     * false.
     */
    private static boolean areaAlreadyLoaded(ServerLevel level, int x, int z, int width, int length) {
        int minChunkX = Math.floorDiv(x, 16);
        int maxChunkX = Math.floorDiv(x + width - 1, 16);
        int minChunkZ = Math.floorDiv(z, 16);
        int maxChunkZ = Math.floorDiv(z + length - 1, 16);
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                if (!level.m_7232_(chunkX, chunkZ)) return false;
            }
        }
        return true;
    }

    /**
     * Cached so the schematic file is read once per server run.
     */
    private static StandaloneSchematic schematic() {
        if (overworldBunker == null) {
            overworldBunker = StandaloneSchematic.load("bunker_overworld.schem");
        }
        return overworldBunker;
    }

    /**
     * Registers two literals under locate, one with the mod id prefix and one without, and both
     * run the same lookup.
     */
    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("locate")
                        .then(Commands.m_82127_(LonKraftDimensionsStandalone.MODID + ":bunker_overworld")
                                .executes(context -> locateBunker(context.getSource())))
                        .then(Commands.m_82127_("bunker_overworld")
                                .executes(context -> locateBunker(context.getSource())))
        );
    }

    /**
     * Returns 1 on success and 0 on failure as the command result. The recorded bunker nearest the
     * caller wins, and only when none is recorded does it predict a Plains candidate.
     */
    private static int locateBunker(CommandSourceStack source) {
        if (!source.m_81372_().m_46472_().equals(Level.f_46428_)) {
            source.m_81352_(Component.m_237113_("Le bunker Overworld ne peut être localisé que depuis l'Overworld.")
                    .m_130940_(ChatFormatting.RED));
            return 0;
        }

        BlockPos from = BlockPos.m_274446_(source.m_81371_());
        StandaloneSavedData.BunkerLink existing = StandaloneSavedData.get(source.m_81377_()).overworldBunkers().stream()
                .min(Comparator.comparingDouble(entry -> entry.origin().m_123331_(from)))
                .orElse(null);
        if (existing != null) return announceLocate(source, existing.origin(), false);

        BlockPos candidate = nearestPlainsCandidate(source.m_81372_(), from);
        if (candidate == null) {
            source.m_81352_(Component.m_237113_("Aucun emplacement Plains trouvé dans le rayon de recherche.")
                    .m_130940_(ChatFormatting.RED));
            return 0;
        }
        return announceLocate(source, candidate, true);
    }

    /**
     * Reports horizontal distance only; the differences are widened to long and squared as doubles
     * so large coordinates cannot overflow: dx 300 and dz 400 give 500 blocks.
     */
    private static int announceLocate(CommandSourceStack source, BlockPos position, boolean candidate) {
        BlockPos from = BlockPos.m_274446_(source.m_81371_());
        long dx = (long) position.m_123341_() - from.m_123341_();
        long dz = (long) position.m_123343_() - from.m_123343_();
        int distance = (int) Math.round(Math.sqrt((double) dx * dx + (double) dz * dz));
        String prefix = candidate ? "Zone de génération du bunker" : "Bunker Overworld";
        source.m_288197_(() -> Component.m_237113_(prefix + " : ["
                + position.m_123341_() + ", " + position.m_123342_() + ", " + position.m_123343_()
                + "] (" + distance + " blocs)").m_130940_(ChatFormatting.GREEN), false);
        return 1;
    }

    /**
     * Scans rings of regions around the caller's region and returns the nearest Plains candidate
     * in the first ring that has one. It returns null after 8 rings, which covers a 17-by-17
     * square of regions.
     */
    private static BlockPos nearestPlainsCandidate(ServerLevel level, BlockPos from) {
        int baseRegionX = Math.floorDiv(Math.floorDiv(from.m_123341_(), 16), SPACING);
        int baseRegionZ = Math.floorDiv(Math.floorDiv(from.m_123343_(), 16), SPACING);
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        // Search rings of regions outward, up to 8 regions away, stopping at the
        // first ring that holds a Plains candidate.
        for (int radius = 0; radius <= 8 && best == null; radius++) {
            for (int offsetX = -radius; offsetX <= radius; offsetX++) {
                for (int offsetZ = -radius; offsetZ <= radius; offsetZ++) {
                    // For a radius above 0, only cells on the ring's border are checked, because
                    // smaller radii already covered the inner cells.
                    if (radius > 0 && Math.abs(offsetX) != radius && Math.abs(offsetZ) != radius) continue;
                    int[] chunk = candidateChunk(level, baseRegionX + offsetX, baseRegionZ + offsetZ);
                    int x = chunk[0] * 16 + 8;
                    int z = chunk[1] * 16 + 8;
                    // Uses the same centre column and height as chunkLoaded, so the prediction
                    // matches the placement test.
                    BlockPos position = new BlockPos(x, level.m_5736_(), z);
                    if (!level.m_204166_(position).m_203565_(Biomes.f_48202_)) continue;
                    double distance = position.m_123331_(from);
                    if (distance < bestDistance) {
                        best = position;
                        bestDistance = distance;
                    }
                }
            }
        }
        return best;
    }

    /**
     * Picks a chunk at offset 10..29 inside the region on each axis (inner is 20), which keeps
     * candidates of adjacent regions at least 21 chunks apart. The low 32 bits of the hash set X
     * and the high 32 bits set Z: region 2 with a remainder of 7 gives chunk 2*40+10+7 = 97.
     */
    private static int[] candidateChunk(ServerLevel level, int regionX, int regionZ) {
        long mixed = mix(level.m_7328_() ^ SALT
                ^ regionX * 341873128712L
                ^ regionZ * 132897987541L);
        int inner = SPACING - 20;
        return new int[]{
                regionX * SPACING + 10 + Math.floorMod((int) mixed, inner),
                regionZ * SPACING + 10 + Math.floorMod((int) (mixed >>> 32), inner)
        };
    }

    /**
     * Shift-xor-multiply rounds spread the input bits across the result, so neighbouring regions
     * get unrelated offsets.
     */
    private static long mix(long value) {
        value ^= value >>> 33;
        value *= 0xff51afd7ed558ccdL;
        value ^= value >>> 33;
        value *= 0xc4ceb9fe1a85ec53L;
        return value ^ (value >>> 33);
    }

    /**
     * One queued placement: the candidate chunk, its region key and how many times it has been
     * queued again.
     */
    private static final class PlacementTask {
        private final int chunkX;
        private final int chunkZ;
        private final String key;
        private int attempts;

        private PlacementTask(int chunkX, int chunkZ, String key) {
            this.chunkX = chunkX;
            this.chunkZ = chunkZ;
            this.key = key;
        }
    }
}
