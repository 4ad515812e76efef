/*
 * Applies one-time, per-chunk terrain edits to certain expedition dimensions and finds a landing
 * spot above a generated floating island. process picks the edits from the level's logical id
 * (water removal, ore seeding, floating islands or river carving) and records each chunk in
 * ProjectXSavedData so the edits run once. Every random choice is seeded from the expedition's
 * effective seed plus grid or chunk coordinates. A chunk therefore rebuilds the same islands, ores
 * and trees as its neighbours, and voidArrival can recompute an island's centre without storing
 * it. Writes stay inside the chunk being processed, and each neighbour's own pass completes any
 * feature that crosses a chunk edge.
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
     * Recomputes the island of the 104-block grid cell that contains (requestedX, requestedZ),
     * using the same seed and the same order of random draws as generateVoidIslands, so the
     * returned position lies above that island's centre. Example: requestedX = -5 gives cellX =
     * floorDiv(-5, 104) = -1, so the centre X falls within -52 ± 8.
     */
    public static BlockPos voidArrival(ServerLevel level, int requestedX, int requestedZ) {
        final int cell = 104;
        int cellX = Math.floorDiv(requestedX, cell);
        int cellZ = Math.floorDiv(requestedZ, cell);
        // This seed expression and the mix call must stay identical to the ones in
        // generateVoidIslands; any difference moves the island away from the returned position.
        long seed = ExpeditionCatalog.effectiveSeed("the_void", level.m_7328_()) ^ 0x71E5A11DL ^ ((long)cellX * 341873128712L) ^ ((long)cellZ * 132897987541L);
        Random rng = new Random(mix(seed));
        int centerX = cellX * cell + cell / 2 + rng.nextInt(17) - 8;
        int centerZ = cellZ * cell + cell / 2 + rng.nextInt(17) - 8;
        // The two radius draws keep the Random sequence aligned with generateVoidIslands, so
        // centerY below comes out the same; without them the returned height would not match the
        // island.
        int radiusX = 10 + rng.nextInt(29);
        int radiusZ = 10 + rng.nextInt(29);
        // Gives 72 + 0..28 − 14, so a centre height of 58..86.
        int centerY = 72 + rng.nextInt(29) - 14;

        /*
         * Load and process the arrival chunk so the island exists before its
         * coordinates are returned.
         */
        LevelChunk entryChunk = level.m_6325_(centerX >> 4, centerZ >> 4);
        // A second call for a chunk already recorded for this id returns early through the
        // saved-data check, so the island is not built twice.
        process(level, entryChunk);
        // At the centre islandFill returns 1, so the top block sits at centerY + 4 and the
        // returned Y is the first position above it.
        return new BlockPos(centerX, centerY + 5, centerZ);
    }

    /**
     * Only expedition levels whose logical id is a dry desert, the crater, the void or one of the
     * two river ids get past the first checks; all other levels return before the saved data is
     * read.
     */
    public static void process(ServerLevel level, LevelChunk chunk) {
        if (!ExpeditionCatalog.isExpedition(level.m_46472_())) return;
        String id = ExpeditionCatalog.logicalId(level.m_46472_());
        boolean staticTrigger = ExpeditionRules.DRY_DESERT.contains(id)
            || id.equals("cratere_projet_x") || id.equals("the_void")
            || id.equals("river") || id.equals("frozen_river");
        if (!staticTrigger) return;
        ProjectXSavedData data = ProjectXSavedData.get(level.m_7654_());
        long chunkKey = chunk.m_7697_().m_45588_();
        String processingId = id;
        if (data.isExpeditionRuleChunkProcessed(processingId, chunkKey)) return;
        // Water removal runs before the crater's ore seeding, so the ore scan sees the already
        // drained columns.
        if (ExpeditionRules.DRY_DESERT.contains(id) || id.equals("cratere_projet_x")) removeNaturalWater(chunk);
        if (id.equals("cratere_projet_x")) generateCompoundX(level, chunk);
        if (id.equals("the_void")) generateVoidIslands(level, chunk);
        if (id.equals("river") || id.equals("frozen_river")) carveRiverNetwork(chunk, id.equals("frozen_river"));
        // The chunk is marked only after every edit for this id has run; if an edit throws, the
        // chunk stays unmarked and a later call repeats it.
        data.markExpeditionRuleChunkProcessed(processingId, chunkKey);
        chunk.m_8092_(true);
    }

    /**
     * Visits every position of each section in section-local coordinates and replaces any block
     * whose fluid has tag FluidTags.f_13131_, or that is one of the five listed blocks, with the
     * default state of Blocks.f_50016_. Sections for which m_188008_() is true are skipped without
     * a scan.
     */
    private static void removeNaturalWater(LevelChunk chunk) {
        for (LevelChunkSection section : chunk.m_7103_()) {
            if (section.m_188008_()) continue;
            for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) for (int z = 0; z < 16; z++) {
                BlockState state = section.m_62982_(x, y, z);
                if (state.m_60819_().m_205070_(FluidTags.f_13131_) || state.m_60713_(Blocks.f_50628_) || state.m_60713_(Blocks.f_50575_)
                        || state.m_60713_(Blocks.f_50576_) || state.m_60713_(Blocks.f_50037_) || state.m_60713_(Blocks.f_50038_)) {
                    section.m_62991_(x, y, z, Blocks.f_50016_.m_49966_(), false);
                }
            }
        }
    }

    private static void generateCompoundX(ServerLevel level, LevelChunk chunk) {
        ChunkPos pos = chunk.m_7697_();
        long seed = ExpeditionCatalog.effectiveSeed("cratere_projet_x", level.m_7328_()) ^ 0x58C0A11DL
                ^ ((long)pos.f_45578_ * 341873128712L) ^ ((long)pos.f_45579_ * 132897987541L);
        Random rng = new Random(seed);
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        int minX = pos.m_45604_(), minZ = pos.m_45605_();
        for (int attempt = 0; attempt < 6; attempt++) {
            // Offsets 1..14 keep x ± 1 and z ± 1 inside this chunk, so the neighbour checks below
            // read only this chunk's blocks.
            int x = minX + 1 + rng.nextInt(14), z = minZ + 1 + rng.nextInt(14);
            // The downward scan starts at Y 63, or two below the level's m_151558_() value if that
            // is lower, and stops once Y reaches m_141937_() + 1.
            int y = Math.min(63, level.m_151558_() - 2);
            while (y > level.m_141937_() + 1) {
                mutable.m_122178_(x, y, z);
                // Only the first Blocks.f_50069_ found from above counts: the break ends the
                // attempt whether or not ore is placed.
                if (!chunk.m_8055_(mutable).m_60713_(Blocks.f_50069_)) { --y; continue; }
                mutable.m_122178_(x, y + 1, z);
                if (chunk.m_8055_(mutable).m_60795_()) {
                    // mutable was moved to y + 1 for the check above and must be reset before it
                    // serves as the ore position.
                    mutable.m_122178_(x, y, z);
                    boolean gallery = chunk.m_8055_(mutable.m_7918_(1, 0, 0)).m_60713_(Blocks.f_50069_) || chunk.m_8055_(mutable.m_7918_(-1, 0, 0)).m_60713_(Blocks.f_50069_)
                            || chunk.m_8055_(mutable.m_7918_(0, 0, 1)).m_60713_(Blocks.f_50069_) || chunk.m_8055_(mutable.m_7918_(0, 0, -1)).m_60713_(Blocks.f_50069_);
                    // The coin flip is drawn only when a neighbour matches, so the coordinates of
                    // later attempts depend on which earlier attempts reached this point.
                    if (gallery && rng.nextInt(2) == 0) chunk.m_6978_(mutable, ProjectXMod.COMPOUND_X_ORE.get().m_49966_(), false);
                }
                break;
            }
        }
    }

    private static void generateVoidIslands(ServerLevel level, LevelChunk chunk) {
        final int cell = 104, max = 38;
        ChunkPos chunkPos = chunk.m_7697_();
        int minX = chunkPos.m_45604_(), minZ = chunkPos.m_45605_(), maxX = minX + 15, maxZ = minZ + 15;
        // The cell range is widened on each side by the largest radius, 38 (10 + 28). Example: a
        // chunk spanning X 0..15 checks cells floorDiv(-38, 104) = -1 through floorDiv(53, 104) =
        // 0.
        int minCellX = Math.floorDiv(minX - max, cell), maxCellX = Math.floorDiv(maxX + max, cell);
        int minCellZ = Math.floorDiv(minZ - max, cell), maxCellZ = Math.floorDiv(maxZ + max, cell);
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

        for (int cellX = minCellX; cellX <= maxCellX; cellX++) for (int cellZ = minCellZ; cellZ <= maxCellZ; cellZ++) {
            // The draw order below (centre X, centre Z, both radii, centre Y, ore) must match
            // voidArrival so that its returned position stays on the island.
            long seed = mix(ExpeditionCatalog.effectiveSeed("the_void", level.m_7328_()) ^ 0x71E5A11DL
                    ^ ((long)cellX * 341873128712L) ^ ((long)cellZ * 132897987541L));
            Random rng = new Random(seed);
            int centerX = cellX * cell + cell / 2 + rng.nextInt(17) - 8;
            int centerZ = cellZ * cell + cell / 2 + rng.nextInt(17) - 8;
            int radiusX = 10 + rng.nextInt(29), radiusZ = 10 + rng.nextInt(29);
            int centerY = 72 + rng.nextInt(29) - 14;
            Block surfaceMaterial = chooseVoidOre(rng);

            // Clips the island's bounding box to this chunk's 16×16 columns; the neighbouring
            // chunks fill in the rest from the same seed.
            int startX = Math.max(minX, centerX - radiusX), endX = Math.min(maxX, centerX + radiusX);
            int startZ = Math.max(minZ, centerZ - radiusZ), endZ = Math.min(maxZ, centerZ + radiusZ);
            for (int x = startX; x <= endX; x++) for (int z = startZ; z <= endZ; z++) {
                double fill = islandFill(seed, x, z, centerX, centerZ, radiusX, radiusZ);
                if (fill <= 0.0D) continue;
                // Example: fill 1 with a smaller radius of 20 gives thickness round(1 × (7 + 5)) =
                // 12; top is centerY + 4 and the loop fills 13 blocks, from top − 12 up to top.
                // Near the edge the thickness never drops below 2.
                int thickness = Math.max(2, (int)Math.round(fill * (7.0D + (double)Math.min(radiusX, radiusZ) / 4.0D)));
                int top = centerY + (int)Math.round(fill * 4.0D), bottom = top - thickness;

                for (int y = bottom; y <= top; y++) {
                    mutable.m_122178_(x, y, z);
                    BlockState state;
                    // Layering is one Blocks.f_50440_ block on top, then two Blocks.f_50493_
                    // blocks, with the rest of the column chosen by voidStone.
                    if (y == top) {
                        state = Blocks.f_50440_.m_49966_();
                    } else if (y >= top - 2) {
                        state = Blocks.f_50493_.m_49966_();
                    } else {
                        state = voidStone(seed, surfaceMaterial, x, y, z, top);
                    }
                    chunk.m_6978_(mutable, state, false);
                }
            }

            // Only the two rare results of chooseVoidOre get a separate placement pass: 5 attempts
            // for Blocks.f_50089_ and 8 for Blocks.f_50264_.
            if (surfaceMaterial == Blocks.f_50089_ || surfaceMaterial == Blocks.f_50264_) {
                placeRareVoidOres(chunk, seed, surfaceMaterial, surfaceMaterial == Blocks.f_50089_ ? 5 : 8,
                        centerX, centerZ, centerY, radiusX, radiusZ);
            }
            // Runs for every island in range, including those that do not reach this chunk;
            // setIfInside drops any block outside it.
            placeVoidTrees(chunk, seed, centerX, centerZ, centerY, radiusX, radiusZ);
        }
    }

    /**
     * Returns a linear falloff from 1 at the centre to 0 at a wavy edge, measured in coordinates
     * divided by each radius so the island is an ellipse. The edge sits at 0.88 plus sine terms of
     * amplitude 0.09 and 0.06, so it ranges from 0.73 to 1.03. The seed's low 16 bits set the
     * phase, which gives each island its own outline. Example: at distance 0.5 with the edge at
     * 0.88, fill = 1 − 0.5 / 0.88 ≈ 0.43.
     */
    private static double islandFill(long seed, int x, int z, int centerX, int centerZ, int radiusX, int radiusZ) {
        double normalizedX = (double)(x - centerX) / (double)radiusX;
        double normalizedZ = (double)(z - centerZ) / (double)radiusZ;
        double distance = Math.sqrt(normalizedX * normalizedX + normalizedZ * normalizedZ);
        if (distance > 1.0D) return 0.0D;
        double angle = Math.atan2(normalizedZ, normalizedX);
        double phase = ((double)(seed & 0xFFFFL) / 65535.0D) * Math.PI * 2.0D;
        double irregularEdge = 0.88D + Math.sin(angle * 3.0D + phase) * 0.09D + Math.sin(angle * 5.0D - phase * 0.7D) * 0.06D;
        return distance <= irregularEdge ? Math.max(0.0D, 1.0D - distance / Math.max(0.65D, irregularEdge)) : 0.0D;
    }

    /**
     * Select one ore for an island: four vanilla ores at 40%, 10%, 10% and 10%,
     * a random ore from another mod at 20%, and two rare vanilla ores at 5% each.
     */
    private static Block chooseVoidOre(Random rng) {
        int selector = rng.nextInt(100);
        if (selector < 40) return Blocks.f_49997_;
        if (selector < 50) return Blocks.f_152505_;
        if (selector < 60) return Blocks.f_49995_;
        if (selector < 70) return Blocks.f_50059_;
        if (selector < 90) {
            List<Block> modOres = new ArrayList<>();
            // Registry keys are sorted by their string form, so a given random index picks the
            // same block whatever order the registry iterates in, as long as the same blocks are
            // registered. The list is rebuilt on every call.
            List<ResourceLocation> ids = new ArrayList<>(ForgeRegistries.BLOCKS.getKeys());
            ids.sort(Comparator.comparing(ResourceLocation::toString));
            for (ResourceLocation id : ids) {
                // Blocks in the minecraft and lonkraft_projectx namespaces are skipped; the rest
                // qualify only if their default state carries the Tags.Blocks.ORES tag.
                if (id.m_135827_().equals("minecraft") || id.m_135827_().equals("lonkraft_projectx")) continue;
                Block block = ForgeRegistries.BLOCKS.getValue(id);
                if (block != null && block != Blocks.f_50016_ && block.m_49966_().m_204336_(Tags.Blocks.ORES)) modOres.add(block);
            }
            // When no block qualifies, Blocks.f_49996_ is returned and no further random value is
            // drawn.
            return modOres.isEmpty() ? Blocks.f_49996_ : modOres.get(rng.nextInt(modOres.size()));
        }
        if (selector < 95) return Blocks.f_50089_;
        return Blocks.f_50264_;
    }

    /**
     * Ordinary island ores are scattered through the stone below the top layers;
     * islands with a rare ore keep plain stone here, the rare ore being placed separately.
     */
    private static BlockState voidStone(long seed, Block islandOre, int x, int y, int z, int top) {
        if (islandOre == Blocks.f_50089_ || islandOre == Blocks.f_50264_) return Blocks.f_50069_.m_49966_();
        // The noise depends only on the seed and the position, reduced to 0..9999, so a block gets
        // the same choice in every chunk pass; values below 520 pick the ore, about 5.2% of
        // eligible blocks.
        long noise = Math.floorMod(mix(seed ^ ((long)x * 73428767L) ^ ((long)y * 912931L) ^ ((long)z * 438289L)), 10000L);
        return top - y > 2 && noise < 520L ? islandOre.m_49966_() : Blocks.f_50069_.m_49966_();
    }

    private static void placeRareVoidOres(LevelChunk chunk, long islandSeed, Block ore, int maxAttempts,
            int islandX, int islandZ, int centerY, int radiusX, int radiusZ) {
        // A separate Random salted from the island seed yields the same attempt sequence in every
        // chunk the island touches.
        Random rng = new Random(islandSeed ^ 0x524152454F52454CL);
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        for (int attempt = 0; attempt < maxAttempts; attempt++) {
            int x = islandX + rng.nextInt(radiusX * 2 + 1) - radiusX;
            int z = islandZ + rng.nextInt(radiusZ * 2 + 1) - radiusZ;
            double fill = islandFill(islandSeed, x, z, islandX, islandZ, radiusX, radiusZ);
            // This skip for thin edge columns depends only on the island, so every chunk skips the
            // same attempts.
            if (fill <= 0.25D) continue;
            int top = centerY + (int)Math.round(fill * 4.0D);
            // Depth is 3 below the top plus 0..4 more, limited by fill. Example: fill 0.5 gives
            // round(4) = 4, so nextInt(4) places y between top − 3 and top − 6.
            int y = top - 3 - rng.nextInt(Math.max(1, Math.min(5, (int)Math.round(fill * 8.0D))));
            // The chunk test comes after all of the attempt's random draws, so chunks that reject
            // this position still consume the same values and stay in step.
            if (!insideChunk(chunk, x, z)) continue;
            mutable.m_122178_(x, y, z);
            // Only Blocks.f_50069_ is replaced, which keeps the ore inside the island body.
            if (chunk.m_8055_(mutable).m_60713_(Blocks.f_50069_)) chunk.m_6978_(mutable, ore.m_49966_(), false);
        }
    }

    private static void placeVoidTrees(LevelChunk chunk, long islandSeed, int islandX, int islandZ,
            int centerY, int radiusX, int radiusZ) {
        Random rng = new Random(islandSeed ^ 0x54524545564F4944L);
        // Islands whose smaller radius is at least 18 get one or two trees; smaller islands get
        // one.
        int treeCount = Math.min(radiusX, radiusZ) >= 18 ? 1 + rng.nextInt(2) : 1;
        for (int treeIndex = 0; treeIndex < treeCount; treeIndex++) {
            // Example: radiusX 20 gives nextInt(20) − 10, an offset of −10..9 from the centre X.
            int x = islandX + rng.nextInt(Math.max(3, radiusX)) - radiusX / 2;
            int z = islandZ + rng.nextInt(Math.max(3, radiusZ)) - radiusZ / 2;
            double fill = islandFill(islandSeed, x, z, islandX, islandZ, radiusX, radiusZ);
            // A position with fill ≤ 0.35 is skipped rather than retried, so an island can end up
            // with no tree.
            if (fill <= 0.35D) continue;
            int surface = centerY + (int)Math.round(fill * 4.0D), height = 4 + rng.nextInt(3);
            // The trunk is 4..6 blocks tall and starts one block above the island's top at that
            // column.
            for (int y = surface + 1; y <= surface + height; y++) setIfInside(chunk, x, y, z, Blocks.f_49999_.m_49966_());
            BlockState leaves = Blocks.f_50050_.m_49966_().m_61124_(LeavesBlock.f_54419_, true);
            for (int leafY = -2; leafY <= 2; leafY++) for (int leafX = -2; leafX <= 2; leafX++)
                for (int leafZ = -2; leafZ <= 2; leafZ++) {
                    // Since both offsets stay within −2..2, the sum limit removes only the four
                    // corners of the lowest and highest layers, and the three middle layers are
                    // full 5×5. The trunk column is left out at and below the trunk top, so leaves
                    // never replace trunk blocks.
                    if (Math.abs(leafX) + Math.abs(leafZ) + Math.max(0, Math.abs(leafY) - 1) <= 4 && (leafX != 0 || leafZ != 0 || leafY > 0)) {
                        setIfInside(chunk, x + leafX, surface + height + leafY, z + leafZ, leaves);
                    }
                }
        }
    }

    /**
     * Compares only X and Z against the chunk's block bounds; Y is never checked.
     */
    private static boolean insideChunk(LevelChunk chunk, int x, int z) {
        return x >= chunk.m_7697_().m_45604_() && x <= chunk.m_7697_().m_45608_()
            && z >= chunk.m_7697_().m_45605_() && z <= chunk.m_7697_().m_45609_();
    }

    /**
     * Positions in other chunks are dropped without error, which lets trees spill over a chunk
     * edge.
     */
    private static void setIfInside(LevelChunk chunk, int x, int y, int z, BlockState state) {
        if (insideChunk(chunk, x, z)) chunk.m_6978_(new BlockPos(x, y, z), state, false);
    }

    /**
     * Carves channels wherever a meander function of world X and Z is near zero, so a channel
     * continues across chunk borders with no shared state.
     */
    private static void carveRiverNetwork(LevelChunk chunk, boolean frozen) {
        int minX = chunk.m_7697_().m_45604_(), minZ = chunk.m_7697_().m_45605_();
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        for (int dx = 0; dx < 16; dx++) for (int dz = 0; dz < 16; dz++) {
            int x = minX + dx, z = minZ + dz;
            double meander = Math.sin(x * 0.018D + Math.sin(z * 0.006D) * 1.7D) + 0.55D * Math.sin(z * 0.014D + Math.sin(x * 0.004D));
            if (Math.abs(meander) > 0.16D) continue;
            // The heightmap is read with chunk-local column indices, while the writes below use
            // world coordinates.
            int surface = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, dx, dz);
            // Example: surface 70 clears Y 70 down to 64, puts Blocks.f_49994_ at bedTop 61 and
            // Blocks.f_49990_ at 62 and 63 (or Blocks.f_50126_ at 63 when frozen). With surface 60
            // nothing is cleared, bedTop is 57, and Y 58..63 are filled.
            int bedTop = Math.min(61, surface - 3);
            for (int y = surface; y > 63; y--) chunk.m_6978_(mutable.m_122178_(x, y, z), Blocks.f_50016_.m_49966_(), false);
            chunk.m_6978_(mutable.m_122178_(x, bedTop, z), Blocks.f_49994_.m_49966_(), false);
            for (int y = bedTop + 1; y <= 62; y++) chunk.m_6978_(mutable.m_122178_(x, y, z), Blocks.f_49990_.m_49966_(), false);
            chunk.m_6978_(mutable.m_122178_(x, 63, z), frozen ? Blocks.f_50126_.m_49966_() : Blocks.f_49990_.m_49966_(), false);
        }
    }

    /**
     * Three xor-shift steps and two multiplications spread the input bits, so neighbouring cell or
     * block coordinates give unrelated outputs; equal inputs always give equal outputs.
     */
    private static long mix(long value) {
        value ^= value >>> 33; value *= -49064778989728563L;
        value ^= value >>> 33; value *= -4265267296055464877L;
        return value ^ (value >>> 33);
    }

    /**
     * Private, so the class is never instantiated; every member is static.
     */
    private ExpeditionChunkProcessor() {}
}
