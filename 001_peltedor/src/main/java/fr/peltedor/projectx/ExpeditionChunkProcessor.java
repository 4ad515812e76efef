/*
 * Applies one-time per-chunk terrain rules to some expedition dimensions, chosen by logical id.
 * process drops chunks already recorded in ProjectXSavedData for that id. Depending on the id, it
 * then strips water and listed blocks, scatters COMPOUND_X_ORE on exposed stone, builds floating
 * islands from a 104-block cell grid, or carves sine-shaped rivers, and finally records the chunk.
 * Random choices are seeded from ExpeditionCatalog.effectiveSeed and chunk or cell coordinates, so
 * they repeat for the same inputs. voidArrival replays the island draws to find where an island
 * sits.
 */
package fr.peltedor.projectx;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

public final class ExpeditionChunkProcessor {
    /**
     * Finds the 104-block cell holding (baseX, baseZ) and returns a point 5 above that island's
     * centre height. An island's centre column has fill 1, so its grass sits at centerY + 4 and
     * the arrival lands one block above it. Example: baseX -1 gives cellX -1, whose middle is -104
     * + 52 = -52 before the jitter of -8..8.
     */
    public static BlockPos voidArrival(ServerLevel level, int baseX, int baseZ) {
        int cellSize = 104;
        int cellX = Math.floorDiv(baseX, cellSize);
        int cellZ = Math.floorDiv(baseZ, cellSize);
        long voidSeed = ExpeditionCatalog.effectiveSeed("the_void", level.m_7328_());
        // This seed formula and the draw order below must match generateVoidIslands, or the point
        // will not line up with the island built there.
        long islandSeed = mix(voidSeed ^ 0x71E5A11DL ^ cellX * 341873128712L ^ cellZ * 132897987541L);
        Random random = new Random(islandSeed);
        int centerX = cellX * cellSize + cellSize / 2 + random.nextInt(17) - 8;
        int centerZ = cellZ * cellSize + cellSize / 2 + random.nextInt(17) - 8;
        // Consume the same shape values as the island generator before the vertical offset.
        random.nextInt(29);
        random.nextInt(29);
        // Same range as in the generator: 72 + 0..28 - 14 gives 58..86.
        int centerY = 72 + random.nextInt(29) - 14;
        LevelChunk chunk = level.m_6325_(centerX >> 4, centerZ >> 4);
        // For the_void this builds the islands in the centre chunk, unless that chunk is already
        // recorded.
        process(level, chunk);
        return new BlockPos(centerX, centerY + 5, centerZ);
    }

    public static void process(ServerLevel level, LevelChunk chunk) {
        // Levels that are not expeditions, and ids with no static rule, return before any saved
        // data is read.
        if (!ExpeditionCatalog.isExpedition(level.m_46472_())) return;
        String id = ExpeditionCatalog.logicalId(level.m_46472_());
        boolean staticRule = ExpeditionRules.DRY_DESERT.contains(id) || id.equals("cratere_projet_x") ||
                id.equals("the_void") || id.equals("river") || id.equals("frozen_river");
        if (!staticRule) return;
        ProjectXSavedData saved = ProjectXSavedData.get(level.m_7654_());
        long key = chunk.m_7697_().m_45588_();
        // The per-id, per-chunk flag keeps the rules from running twice when a chunk is loaded
        // again; key is the chunk position's m_45588_() value.
        if (saved.isExpeditionRuleChunkProcessed(id, key)) return;

        // Crater chunks lose their water before the ore pass, so the ore scan sees the terrain
        // after stripping.
        if (ExpeditionRules.DRY_DESERT.contains(id) || id.equals("cratere_projet_x")) {
            removeNaturalWater(chunk);
        }
        if (id.equals("cratere_projet_x")) generateCompoundX(level, chunk);
        if (id.equals("the_void")) generateVoidIslands(level, chunk);
        if (id.equals("river") || id.equals("frozen_river")) {
            carveRiverNetwork(chunk, id.equals("frozen_river"));
        }

        // The chunk is marked only after every rule has run; if a rule throws, nothing is recorded
        // and the chunk is processed again later.
        saved.markExpeditionRuleChunkProcessed(id, key);
        chunk.m_8092_(true);
    }

    /**
     * Visits each block of every section that does not report m_188008_() as true, using local
     * coordinates 0..15. Blocks whose fluid has the f_13131_ tag, or that match any of the five
     * listed blocks, become the f_50016_ default state.
     */
    private static void removeNaturalWater(LevelChunk chunk) {
        for (LevelChunkSection section : chunk.m_7103_()) {
            if (section.m_188008_()) continue;
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    for (int z = 0; z < 16; z++) {
                        BlockState state = section.m_62982_(x, y, z);
                        if (state.m_60819_().m_205070_(FluidTags.f_13131_) || state.m_60713_(Blocks.f_50628_) ||
                                state.m_60713_(Blocks.f_50575_) || state.m_60713_(Blocks.f_50576_) ||
                                state.m_60713_(Blocks.f_50037_) || state.m_60713_(Blocks.f_50038_)) {
                            section.m_62991_(x, y, z, Blocks.f_50016_.m_49966_(), false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes six attempts per chunk. Each column is 1..14 blocks in from the chunk's minimum
     * corner, so the four neighbours at ±1 X/Z checked later stay inside this chunk (baseX through
     * baseX + 15).
     */
    private static void generateCompoundX(ServerLevel level, LevelChunk chunk) {
        ChunkPos cp = chunk.m_7697_();
        long dimensionSeed = ExpeditionCatalog.effectiveSeed("cratere_projet_x", level.m_7328_());
        Random random = new Random(dimensionSeed ^ 0x58C0A11DL ^ cp.f_45578_ * 341873128712L ^ cp.f_45579_ * 132897987541L);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int baseX = cp.m_45604_();
        int baseZ = cp.m_45605_();
        for (int attempt = 0; attempt < 6; attempt++) {
            int x = baseX + 1 + random.nextInt(14);
            int z = baseZ + 1 + random.nextInt(14);
            // The downward scan starts at Y 63, or 2 below m_151558_() if that is lower, and stops
            // above m_141937_() + 1.
            int y = Math.min(63, level.m_151558_() - 2);
            while (y > level.m_141937_() + 1) {
                pos.m_122178_(x, y, z);
                if (chunk.m_8055_(pos).m_60713_(Blocks.f_50069_)) {
                    pos.m_122178_(x, y + 1, z);
                    if (chunk.m_8055_(pos).m_60795_()) {
                        pos.m_122178_(x, y, z);
                        boolean touchesStone =
                                chunk.m_8055_(pos.m_7918_(1, 0, 0)).m_60713_(Blocks.f_50069_) ||
                                        chunk.m_8055_(pos.m_7918_(-1, 0, 0)).m_60713_(Blocks.f_50069_) ||
                                        chunk.m_8055_(pos.m_7918_(0, 0, 1)).m_60713_(Blocks.f_50069_) ||
                                        chunk.m_8055_(pos.m_7918_(0, 0, -1)).m_60713_(Blocks.f_50069_);
                        // Because && short-circuits, the coin flip is drawn only when a neighbour
                        // matches, so the number of draws per attempt depends on the terrain.
                        if (touchesStone && random.nextInt(2) == 0)
                            chunk.m_6978_(pos, ProjectXMod.COMPOUND_X_ORE.get().m_49966_(), false);
                    }
                    // The scan ends at the first f_50069_ block, even when the block above fails
                    // m_60795_() and nothing is placed.
                    break;
                }
                y--;
            }
        }
    }

    /**
     * An island's centre lies 44..60 blocks into its cell and its radius is at most 38, so
     * widening the chunk bounds by maxRadius picks up every cell whose island can reach this
     * chunk. Example: minX 96 and maxX 111 scan cells floorDiv(58, 104) = 0 to floorDiv(149, 104)
     * = 1.
     */
    private static void generateVoidIslands(ServerLevel level, LevelChunk chunk) {
        int cellSize = 104;
        int maxRadius = 38;
        ChunkPos cp = chunk.m_7697_();
        int minX = cp.m_45604_();
        int minZ = cp.m_45605_();
        int maxX = minX + 15;
        int maxZ = minZ + 15;
        int minCellX = Math.floorDiv(minX - maxRadius, cellSize);
        int maxCellX = Math.floorDiv(maxX + maxRadius, cellSize);
        int minCellZ = Math.floorDiv(minZ - maxRadius, cellSize);
        int maxCellZ = Math.floorDiv(maxZ + maxRadius, cellSize);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int cellX = minCellX; cellX <= maxCellX; cellX++) {
            for (int cellZ = minCellZ; cellZ <= maxCellZ; cellZ++) {
                long voidSeed = ExpeditionCatalog.effectiveSeed("the_void", level.m_7328_());
                // Same formula as voidArrival. The draws that follow (centerX, centerZ, radiusX,
                // radiusZ, centerY, then the ore) must stay in this order for both to agree.
                long islandSeed = mix(voidSeed ^ 0x71E5A11DL ^ cellX * 341873128712L ^ cellZ * 132897987541L);
                Random random = new Random(islandSeed);
                int centerX = cellX * cellSize + cellSize / 2 + random.nextInt(17) - 8;
                int centerZ = cellZ * cellSize + cellSize / 2 + random.nextInt(17) - 8;
                // Radii run from 10 to 38, the upper bound matching maxRadius.
                int radiusX = 10 + random.nextInt(29);
                int radiusZ = 10 + random.nextInt(29);
                int centerY = 72 + random.nextInt(29) - 14;
                Block islandOre = chooseVoidOre(random);
                // The island's bounding box is clamped to this chunk. Each chunk writes only its
                // own columns, and neighbours rebuild the rest of the same island from the same
                // seed.
                for (int x = Math.max(minX, centerX - radiusX); x <= Math.min(maxX, centerX + radiusX); x++) {
                    for (int z = Math.max(minZ, centerZ - radiusZ); z <= Math.min(maxZ, centerZ + radiusZ); z++) {
                        double fill = islandFill(islandSeed, x, z, centerX, centerZ, radiusX, radiusZ);
                        if (fill <= 0) continue;
                        // With a smaller radius of 20 the scale is 7 + 5 = 12, so fill 0.5 gives a
                        // thickness of 6; the floor is 2.
                        int thickness = Math.max(2, (int) Math.round(fill * (7 + Math.min(radiusX, radiusZ) / 4.0)));
                        // Top rises by up to 4 toward the centre (fill 1 gives centerY + 4), which
                        // gives a domed surface.
                        int top = centerY + (int) Math.round(fill * 4);
                        for (int y = top - thickness; y <= top; y++) {
                            pos.m_122178_(x, y, z);
                            BlockState state;
                            // Layering: f_50440_ on top, f_50493_ for the two blocks below, and
                            // voidStone for the rest.
                            if (y == top) state = Blocks.f_50440_.m_49966_();
                            else if (y >= top - 2) state = Blocks.f_50493_.m_49966_();
                            else state = voidStone(islandSeed, islandOre, x, y, z, top);
                            chunk.m_6978_(pos, state, false);
                        }
                    }
                }

                if (islandOre == Blocks.f_50089_ || islandOre == Blocks.f_50264_) {
                    // Rare island ores are limited to 5 attempts for f_50089_ and 8 for f_50264_.
                    placeRareVoidOres(chunk, islandSeed, islandOre, islandOre == Blocks.f_50089_ ? 5 : 8,
                            centerX, centerZ, centerY, radiusX, radiusZ);
                }
                placeVoidTrees(chunk, islandSeed, centerX, centerZ, centerY, radiusX, radiusZ);
            }
        }
    }

    /**
     * Returns 0 outside the island, rising linearly to 1 at the centre. The edge radius wobbles
     * with angle through two sine terms, phased by the low 16 bits of the seed, and stays within
     * 0.73..1.03. Example: radial 0.5 with edge 0.88 gives 1 - 0.5/0.88 ≈ 0.43.
     */
    private static double islandFill(long seed, int x, int z, int centerX, int centerZ, int radiusX, int radiusZ) {
        double nx = (double) (x - centerX) / radiusX;
        double nz = (double) (z - centerZ) / radiusZ;
        double radial = Math.sqrt(nx * nx + nz * nz);
        if (radial > 1.0) return 0.0;
        double angle = Math.atan2(nz, nx);
        double phase = (seed & 0xFFFFL) / 65535.0 * Math.PI * 2.0;
        double edge = 0.88 + 0.09 * Math.sin(angle * 3.0 + phase) + 0.06 * Math.sin(angle * 5.0 - phase * 0.7);
        return radial <= edge ? Math.max(0.0, 1.0 - radial / Math.max(0.65, edge)) : 0.0;
    }

    /**
     * A roll of 0..99 gives 40% f_49997_; 10% each for f_152505_, f_49995_ and f_50059_; 20% a
     * registry ore; and 5% each for f_50089_ and f_50264_.
     */
    private static Block chooseVoidOre(Random random) {
        int roll = random.nextInt(100);
        if (roll < 40) return Blocks.f_49997_;
        if (roll < 50) return Blocks.f_152505_;
        if (roll < 60) return Blocks.f_49995_;
        if (roll < 70) return Blocks.f_50059_;
        if (roll < 90) {
            // Candidates are blocks outside the minecraft and lonkraft_projectx namespaces whose
            // default state has the ORES tag. Sorting the keys by string ties each random index to
            // the same block whatever the registry's iteration order. If no block qualifies, the
            // choice falls back to f_49996_.
            List<Block> modOres = new ArrayList<>();
            var ids = new ArrayList<>(ForgeRegistries.BLOCKS.getKeys());
            ids.sort(Comparator.comparing(ResourceLocation::toString));
            for (ResourceLocation id : ids) {
                if (id.m_135827_().equals("minecraft") || id.m_135827_().equals("lonkraft_projectx")) continue;
                Block block = ForgeRegistries.BLOCKS.getValue(id);
                if (block != null && block != Blocks.f_50016_ && block.m_49966_().m_204336_(Tags.Blocks.ORES))
                    modOres.add(block);
            }
            return modOres.isEmpty() ? Blocks.f_49996_ : modOres.get(random.nextInt(modOres.size()));
        }
        if (roll < 95) return Blocks.f_50089_;
        return Blocks.f_50264_;
    }

    private static BlockState voidStone(long seed, Block islandOre, int x, int y, int z, int top) {
        // Rare island ores are placed separately; other ores are scattered through the stone
        // below the surface layers.
        if (islandOre == Blocks.f_50089_ || islandOre == Blocks.f_50264_)
            return Blocks.f_50069_.m_49966_();
        // A hash of seed and position, not the shared Random, decides each block, so the result is
        // the same whichever chunk evaluates it. Values under 520 of 10000 make about 5.2% of
        // blocks ore, and only 3 or more below top, under the f_50493_ layers.
        long value = Math.floorMod(mix(seed ^ x * 73428767L ^ y * 912931L ^ z * 438289L), 10000L);
        if (top - y > 2 && value < 520L) return islandOre.m_49966_();
        return Blocks.f_50069_.m_49966_();
    }

    private static void placeRareVoidOres(LevelChunk chunk, long seed, Block ore, int maximum,
                                          int centerX, int centerZ, int centerY, int radiusX, int radiusZ) {
        // Its own Random, seeded from the island seed, gives every chunk the same candidate
        // positions. The position is drawn before insideChunk filters it, so the sequence never
        // depends on which chunk is running.
        Random random = new Random(seed ^ 0x524152454F52454CL);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int i = 0; i < maximum; i++) {
            int x = centerX + random.nextInt(radiusX * 2 + 1) - radiusX;
            int z = centerZ + random.nextInt(radiusZ * 2 + 1) - radiusZ;
            double fill = islandFill(seed, x, z, centerX, centerZ, radiusX, radiusZ);
            if (fill <= 0.25) continue;
            int top = centerY + (int) Math.round(fill * 4);
            // The bound is 2..5 once fill exceeds 0.25, so ore lands 3 to 7 below top; fill 0.5
            // gives 3 to 6.
            int y = top - 3 - random.nextInt(Math.max(1, Math.min(5, (int) Math.round(fill * 8))));
            if (!insideChunk(chunk, x, z)) continue;
            pos.m_122178_(x, y, z);
            // Only an f_50069_ block is replaced, so ore never breaks through the surface layers
            // or into air.
            if (chunk.m_8055_(pos).m_60713_(Blocks.f_50069_))
                chunk.m_6978_(pos, ore.m_49966_(), false);
        }
    }

    private static void placeVoidTrees(LevelChunk chunk, long seed, int centerX, int centerZ,
                                       int centerY, int radiusX, int radiusZ) {
        Random random = new Random(seed ^ 0x54524545564F4944L);
        // Islands whose smaller radius is at least 18 get 1 or 2 trees; others get 1.
        int trees = Math.min(radiusX, radiusZ) >= 18 ? 1 + random.nextInt(2) : 1;
        for (int tree = 0; tree < trees; tree++) {
            // Trees fall near the centre: with radiusX 20 the offset is 0..19 - 10, that is
            // -10..9.
            int x = centerX + random.nextInt(Math.max(3, radiusX)) - radiusX / 2;
            int z = centerZ + random.nextInt(Math.max(3, radiusZ)) - radiusZ / 2;
            double fill = islandFill(seed, x, z, centerX, centerZ, radiusX, radiusZ);
            if (fill <= 0.35) continue;
            int ground = centerY + (int) Math.round(fill * 4);
            // The trunk is 4..6 f_49999_ blocks, starting one above the surface block.
            int height = 4 + random.nextInt(3);
            for (int y = ground + 1; y <= ground + height; y++)
                setIfInside(chunk, x, y, z, Blocks.f_49999_.m_49966_());
            BlockState leaves = Blocks.f_50050_.m_49966_().m_61124_(LeavesBlock.f_54419_, true);
            for (int dy = -2; dy <= 2; dy++) {
                for (int dx = -2; dx <= 2; dx++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        // When |dy| is at most 1, the whole 5x5 layer qualifies; at |dy| = 2 the
                        // four corners drop out. The centre column is skipped for dy ≤ 0 so the
                        // leaves do not overwrite the top three trunk blocks.
                        if (Math.abs(dx) + Math.abs(dz) + Math.max(0, Math.abs(dy) - 1) <= 4 && (dx != 0 || dz != 0 || dy > 0))
                            setIfInside(chunk, x + dx, ground + height + dy, z + dz, leaves);
                    }
                }
            }
        }
    }

    private static boolean insideChunk(LevelChunk chunk, int x, int z) {
        // Inclusive bounds on the chunk's minimum and maximum block X and Z; Y is not checked.
        return x >= chunk.m_7697_().m_45604_() && x <= chunk.m_7697_().m_45608_() &&
                z >= chunk.m_7697_().m_45605_() && z <= chunk.m_7697_().m_45609_();
    }

    private static void setIfInside(LevelChunk chunk, int x, int y, int z, BlockState state) {
        // Lets shapes that cross a chunk border be drawn piece by piece, with each chunk writing
        // only its own part.
        if (insideChunk(chunk, x, z)) chunk.m_6978_(new BlockPos(x, y, z), state, false);
    }

    /**
     * River columns are where a sum of nested sines of world x and z has an absolute value of at
     * most 0.16. Only world coordinates are used, so the bands continue across chunk borders.
     * Example: height 70 clears 70..64, lays f_49994_ at 61 and f_49990_ at 62, then the surface
     * at 63. Height 60 puts the bed at 57 and fills 58..63.
     */
    private static void carveRiverNetwork(LevelChunk chunk, boolean frozen) {
        int minX = chunk.m_7697_().m_45604_();
        int minZ = chunk.m_7697_().m_45605_();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int x = minX + lx;
                int z = minZ + lz;
                double river = Math.sin(x * 0.018 + Math.sin(z * 0.006) * 1.7) +
                        0.55 * Math.sin(z * 0.014 + Math.sin(x * 0.004));
                if (Math.abs(river) > 0.16) continue;
                int top = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, lx, lz);
                int bed = Math.min(61, top - 3);
                for (int y = top; y > 63; y--) {
                    pos.m_122178_(x, y, z);
                    chunk.m_6978_(pos, Blocks.f_50016_.m_49966_(), false);
                }
                pos.m_122178_(x, bed, z);
                chunk.m_6978_(pos, Blocks.f_49994_.m_49966_(), false);
                for (int y = bed + 1; y <= 62; y++) {
                    pos.m_122178_(x, y, z);
                    chunk.m_6978_(pos, Blocks.f_49990_.m_49966_(), false);
                }
                pos.m_122178_(x, 63, z);
                // Frozen rivers get f_50126_ at Y 63; other rivers get f_49990_ there.
                chunk.m_6978_(pos, frozen ? Blocks.f_50126_.m_49966_() : Blocks.f_49990_.m_49966_(), false);
            }
        }
    }

    /**
     * Alternating xor-shifts by 33 and multiplications by odd 64-bit constants spread every input
     * bit across the output, so neighbouring cell coordinates give unrelated seeds.
     */
    private static long mix(long value) {
        value ^= value >>> 33;
        value *= 0xFF51AFD7ED558CCDL;
        value ^= value >>> 33;
        value *= 0xC4CEB9FE1A85EC53L;
        return value ^ (value >>> 33);
    }

    private ExpeditionChunkProcessor() {}
}
