/*
 * Turns the stone of chunks in the NEW_EARTH dimension into a burnt landscape in two stages,
 * recording each stage in ProjectXSavedData by the chunk's long key. The terrain stage turns
 * scorched rock and ash lying deep under the surface into compressed rock, one section at a time.
 * finishChunk then decorates the surface and sets both flags. Chunks either go through the
 * enqueue/tick queue, which spends a fixed budget per server tick, or are done at once by process.
 * The static PENDING and QUEUED are shared by every caller and are emptied only by reset or as
 * entries finish.
 */
package fr.peltedor.projectx;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.Heightmap;

public final class NewEarthProcessor {
    /**
     * One unit is spent per section converted and per surface-only decoration; finishChunk itself
     * is free. A lone chunk with 24 sections therefore takes three ticks (0–7, 8–15, 16–23), and
     * it is finished in the same iteration as its last section.
     */
    private static final int SECTION_BUDGET_PER_TICK = 8;
    private static final int COMPRESSED_DEPTH = 60;
    /**
     * FIFO of chunks waiting for work; only the head is ever worked on, so chunks are handled
     * strictly one after another.
     */
    private static final ArrayDeque<PendingChunk> PENDING = new ArrayDeque<>();
    /**
     * Keys of the chunks in PENDING, so a chunk is queued at most once; removePending keeps the
     * two in step.
     */
    private static final Set<Long> QUEUED = new HashSet<>();

    private NewEarthProcessor() {}

    /**
     * Per-chunk cursor: nextSection is the index of the next section tick will convert.
     */
    private static final class PendingChunk {
        final ServerLevel level;
        final LevelChunk chunk;
        final long key;
        final boolean surfaceOnly;
        int nextSection;

        PendingChunk(ServerLevel level, LevelChunk chunk, boolean surfaceOnly) {
            this.level = level;
            this.chunk = chunk;
            // The same long key is used for QUEUED and for both saved-data flags.
            this.key = chunk.m_7697_().m_45588_();
            this.surfaceOnly = surfaceOnly;
        }
    }

    /**
     * Drops all queued work without setting any saved flag, so those chunks are handled again only
     * if they are enqueued again.
     */
    public static void reset() {
        PENDING.clear();
        QUEUED.clear();
    }

    /**
     * Ignores other dimensions and chunks with both flags already set; a second call for a queued
     * chunk is dropped because QUEUED.add returns false.
     */
    public static void enqueue(ServerLevel level, LevelChunk chunk) {
        if (!level.m_46472_().equals(ProjectXMod.NEW_EARTH)) return;

        ProjectXSavedData saved = ProjectXSavedData.get(level.m_7654_());
        long key = chunk.m_7697_().m_45588_();
        boolean terrainDone = saved.isNewEarthChunkProcessed(key);
        boolean surfaceDone = saved.isNewEarthSurfaceDecorated(key);
        if (terrainDone && surfaceDone) return;
        if (!QUEUED.add(key)) return;
        PENDING.addLast(new PendingChunk(level, chunk, terrainDone));
    }

    /**
     * Flags are read again for every head entry, so a chunk that process finished in the meantime
     * is dropped at no cost, or only gets its missing surface pass.
     */
    public static void tick(MinecraftServer server) {
        int budget = SECTION_BUDGET_PER_TICK;
        while (budget > 0 && !PENDING.isEmpty()) {
            PendingChunk pending = PENDING.peekFirst();
            // Entries whose level belongs to a different server instance are thrown away without
            // spending budget.
            if (pending.level.m_7654_() != server) {
                removePending(pending);
                continue;
            }
            ProjectXSavedData saved = ProjectXSavedData.get(server);
            if (saved.isNewEarthChunkProcessed(pending.key)) {
                if (!saved.isNewEarthSurfaceDecorated(pending.key)) {
                    finishSurfaceDecoration(pending.level, pending.chunk, saved);
                    budget--;
                }
                removePending(pending);
                continue;
            }

            LevelChunkSection[] sections = pending.chunk.m_7103_();
            if (pending.nextSection < sections.length) {
                processSection(pending.level, pending.chunk, pending.nextSection++);
                budget--;
            }
            if (pending.nextSection >= sections.length) {
                finishChunk(pending.level, pending.chunk, saved);
                removePending(pending);
            }
        }
    }

    /**
     * Precondition: pending must be the current head, because removeFirst removes the head
     * whatever is passed.
     */
    private static void removePending(PendingChunk pending) {
        PENDING.removeFirst();
        QUEUED.remove(pending.key);
    }

    /**
     * Runs every section and finishChunk at once, with the same flag checks as tick; a copy still
     * in PENDING is later dropped by tick when it sees the flags.
     */
    public static void process(ServerLevel level, LevelChunk chunk) {
        if (!level.m_46472_().equals(ProjectXMod.NEW_EARTH)) return;
        ProjectXSavedData saved = ProjectXSavedData.get(level.m_7654_());
        long chunkKey = chunk.m_7697_().m_45588_();
        if (saved.isNewEarthChunkProcessed(chunkKey)) {
            if (!saved.isNewEarthSurfaceDecorated(chunkKey)) finishSurfaceDecoration(level, chunk, saved);
            return;
        }
        LevelChunkSection[] sections = chunk.m_7103_();
        for (int sectionIndex = 0; sectionIndex < sections.length; sectionIndex++) {
            processSection(level, chunk, sectionIndex);
        }
        finishChunk(level, chunk, saved);
        QUEUED.remove(chunkKey);
    }

    /**
     * Converts only the cells of one section that lie at or below their column's boundary, and
     * only if they are scorched rock or ash; other blocks are left alone.
     */
    private static void processSection(ServerLevel level, LevelChunk chunk, int sectionIndex) {
        LevelChunkSection section = chunk.m_7103_()[sectionIndex];
        // Sections for which m_188008_ holds are skipped before any heightmap work.
        if (section.m_188008_()) return;
        int sectionBaseY = SectionPos.m_123223_(level.m_151568_(sectionIndex));
        // Per column: highest Y that lies at least COMPRESSED_DEPTH blocks below the surface
        int[] compressedBelow = new int[256];
        int highestBoundary = Integer.MIN_VALUE;
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int boundary = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, lx, lz) - COMPRESSED_DEPTH;
                compressedBelow[lx * 16 + lz] = boundary;
                highestBoundary = Math.max(highestBoundary, boundary);
            }
        }
        // If the tallest column's height is 100, the highest boundary is 40. A section based at 48
        // is skipped whole, while one based at 32 converts cells y 32..40 of that column.
        if (sectionBaseY > highestBoundary) return;
        for (int ly = 0; ly < 16; ly++) {
            for (int lx = 0; lx < 16; lx++) {
                for (int lz = 0; lz < 16; lz++) {
                    int y = sectionBaseY + ly;
                    if (y <= compressedBelow[lx * 16 + lz]) {
                        BlockState state = section.m_62982_(lx, ly, lz);
                        if (state.m_60713_(ProjectXMod.SCORCHED_ROCK.get()) || state.m_60713_(ProjectXMod.ASH.get())) {
                            section.m_62991_(lx, ly, lz, ProjectXMod.COMPRESSED_ROCK.get().m_49966_(), false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Order matters: lava channels and the tree need an ash variant on the surface, so the tree
     * never lands on a new lava cell. The ore seed mixes level.m_7328_() with the chunk
     * coordinates, so the same chunk gets the same ores each time.
     */
    private static void finishChunk(ServerLevel level, LevelChunk chunk, ProjectXSavedData saved) {
        ChunkPos cp = chunk.m_7697_();
        Random random = new Random(level.m_7328_() ^ cp.f_45578_ * 0x4F9939F508L ^ cp.f_45579_ * 0x1EF1565BD5L);
        varySurfaceAsh(chunk);
        generateLavaChannels(chunk);
        generateOres(chunk, random, level.m_141937_(), level.m_151558_());
        // This seed is built exactly as in finishSurfaceDecoration, so both paths place the same
        // tree for a given chunk.
        generateCharredTree(chunk, new Random(level.m_7328_() ^ cp.f_45578_ * 912367421L ^ cp.f_45579_ * 486187739L ^ 0x434841525245444CL));
        saved.markNewEarthChunkProcessed(chunk.m_7697_().m_45588_());
        saved.markNewEarthSurfaceDecorated(chunk.m_7697_().m_45588_());
        chunk.m_8092_(true);
    }

    /**
     * Used when the terrain flag is set but the surface flag is not; it redoes only the ash
     * variation and the tree, never lava or ores.
     */
    private static void finishSurfaceDecoration(ServerLevel level, LevelChunk chunk, ProjectXSavedData saved) {
        ChunkPos cp = chunk.m_7697_();
        varySurfaceAsh(chunk);
        Random random = new Random(level.m_7328_() ^ cp.f_45578_ * 912367421L ^ cp.f_45579_ * 486187739L ^ 0x434841525245444CL);
        generateCharredTree(chunk, random);
        saved.markNewEarthSurfaceDecorated(chunk.m_7697_().m_45588_());
        chunk.m_8092_(true);
    }

    /**
     * Deterministic hash of the coordinates, modulo 3; floorMod keeps the result in 0..2 even when
     * the product overflows or is negative. Example: (0,0,0) gives 0 and ASH, while (1,0,0) gives
     * 73428767 mod 3 = 2 and ASH_3.
     */
    public static BlockState ashFor(int x, int y, int z) {
        int variant = Math.floorMod(x * 73428767 ^ y * 912931 ^ z * 438289, 3);
        Block block = variant == 0 ? ProjectXMod.ASH.get()
                : variant == 1 ? ProjectXMod.ASH_2.get() : ProjectXMod.ASH_3.get();
        return block.m_49966_();
    }

    /**
     * Only the block at each column's MOTION_BLOCKING_NO_LEAVES height is touched, and only if it
     * is already an ash variant. Since ashFor depends only on position, running this twice gives
     * the same result.
     */
    private static void varySurfaceAsh(LevelChunk chunk) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int baseX = chunk.m_7697_().m_45604_();
        int baseZ = chunk.m_7697_().m_45605_();
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int y = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, lx, lz);
                pos.m_122178_(baseX + lx, y, baseZ + lz);
                BlockState current = chunk.m_8055_(pos);
                if (current.m_60713_(ProjectXMod.ASH.get()) || current.m_60713_(ProjectXMod.ASH_2.get()) || current.m_60713_(ProjectXMod.ASH_3.get())) {
                    chunk.m_6978_(pos, ashFor(pos.m_123341_(), y, pos.m_123343_()), false);
                }
            }
        }
    }

    private static void generateLavaChannels(LevelChunk chunk) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int baseX = chunk.m_7697_().m_45604_();
        int baseZ = chunk.m_7697_().m_45605_();
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int x = baseX + lx;
                int z = baseZ + lz;
                // Lava replaces surface ash where the wave sum is near zero, forming thin winding channels
                double river = Math.sin(x * 0.008 + Math.sin(z * 0.003) * 1.8) + 0.55 * Math.sin(z * 0.011 + Math.sin(x * 0.0025));
                // Example: at x = z = 0 every sine is 0, so river is 0 and the column becomes a
                // channel if its block is ash.
                if (Math.abs(river) > 0.035) continue;
                int y = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, lx, lz);
                pos.m_122178_(x, y, z);
                BlockState state = chunk.m_8055_(pos);
                if (state.m_60713_(ProjectXMod.ASH.get()) || state.m_60713_(ProjectXMod.ASH_2.get()) || state.m_60713_(ProjectXMod.ASH_3.get())) {
                    chunk.m_6978_(pos, Blocks.f_49991_.m_49966_(), false);
                }
            }
        }
    }

    /**
     * The same Random is consumed for each ore in list order, so changing the list order, counts
     * or ranges moves every later vein.
     */
    private static void generateOres(LevelChunk chunk, Random random, int minBuild, int maxBuild) {
        List<Ore> ores = List.of(
                new Ore(ProjectXMod.POOR_COAL_ORE, 36, 9, 0, 128, false),
                new Ore(ProjectXMod.POOR_IRON_ORE, 32, 7, -24, 88, false),
                new Ore(ProjectXMod.POOR_GOLD_ORE, 8, 5, -40, 36, false),
                new Ore(ProjectXMod.SCORCHED_COPPER_ORE, 20, 8, 0, 104, false),
                new Ore(ProjectXMod.SCORCHED_REDSTONE_ORE, 16, 5, -59, 20, false),
                new Ore(ProjectXMod.SCORCHED_LAPIS_ORE, 8, 5, -40, 52, false),
                new Ore(ProjectXMod.SCORCHED_EMERALD_ORE, 5, 3, 24, 136, false),
                new Ore(ProjectXMod.POOR_DIAMOND_ORE, 6, 3, -59, 0, true)
        );
        int baseX = chunk.m_7697_().m_45604_();
        int baseZ = chunk.m_7697_().m_45605_();
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (Ore ore : ores) {
            // The range is clamped to the build limits. With minBuild -64, diamond gets low =
            // max(-63, -59) = -59 and high = min(maxBuild - 2, 0) = 0.
            int low = Math.max(minBuild + 1, ore.minY), high = Math.min(maxBuild - 2, ore.maxY);
            if (high <= low) continue;
            for (int attempt = 0; attempt < ore.attempts; attempt++) {
                int x = baseX + random.nextInt(16), y = low + random.nextInt(high - low + 1), z = baseZ + random.nextInt(16);
                // After each placement, the walk steps -1..1 on each axis and is clamped into the
                // chunk and into [low, high], so a vein never leaves the chunk and may revisit a
                // cell.
                for (int i = 0; i < ore.vein; i++, x = Math.max(baseX, Math.min(baseX + 15, x + random.nextInt(3) - 1)),
                        y = Math.max(low, Math.min(high, y + random.nextInt(3) - 1)),
                        z = Math.max(baseZ, Math.min(baseZ + 15, z + random.nextInt(3) - 1))) {
                    p.m_122178_(x, y, z);
                    BlockState target = chunk.m_8055_(p);
                    // compressedOnly ores replace only compressed rock; the rest also accept
                    // scorched rock.
                    boolean valid = ore.compressedOnly ? target.m_60713_(ProjectXMod.COMPRESSED_ROCK.get()) :
                            target.m_60713_(ProjectXMod.SCORCHED_ROCK.get()) || target.m_60713_(ProjectXMod.COMPRESSED_ROCK.get());
                    if (valid) chunk.m_6978_(p, ore.block.get().m_49966_(), false);
                }
            }
        }
    }

    /**
     * Half the time no tree is placed. Otherwise at most one column of CHARRED_WOOD, 1–5 blocks
     * tall, stands on an ash variant whose cells above all satisfy m_60795_.
     */
    private static void generateCharredTree(LevelChunk chunk, Random random) {
        if (random.nextBoolean()) return;
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        int start = random.nextInt(256);
        for (int attempt = 0; attempt < 256; attempt++) {
            // 73 is odd and 256 is a power of two, so 256 attempts visit every cell exactly once.
            // Cell 73 gives lx 9 and lz 4.
            int cell = (start + attempt * 73) & 255, lx = cell & 15, lz = (cell >>> 4) & 15;
            int x = chunk.m_7697_().m_45604_() + lx, z = chunk.m_7697_().m_45605_() + lz;
            int groundY = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, lx, lz);
            p.m_122178_(x, groundY, z);
            BlockState ground = chunk.m_8055_(p);
            if (!ground.m_60713_(ProjectXMod.ASH.get()) && !ground.m_60713_(ProjectXMod.ASH_2.get()) && !ground.m_60713_(ProjectXMod.ASH_3.get())) continue;
            // The height is drawn for each candidate that has ash, so how much of the Random is
            // used depends on how many candidates fail.
            int height = 1 + random.nextInt(5);
            boolean clear = true;
            for (int i = 1; i <= height && clear; i++) {
                p.m_122178_(x, groundY + i, z);
                if (!chunk.m_8055_(p).m_60795_()) clear = false;
            }
            if (!clear) continue;
            for (int i = 0; i < height; i++) {
                p.m_122178_(x, groundY + 1 + i, z);
                chunk.m_6978_(p, ProjectXMod.CHARRED_WOOD.get().m_49966_(), false);
            }
            return;
        }
    }

    /**
     * block is a Supplier that is read with get() only when a cell is actually written.
     */
    private record Ore(Supplier<Block> block, int attempts, int vein, int minY, int maxY, boolean compressedOnly) {}
}
