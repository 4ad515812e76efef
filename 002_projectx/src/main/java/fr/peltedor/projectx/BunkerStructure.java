/*
 * Reads a bundled schematic from the server's resources, decodes its palette and varint block
 * array, and writes it into the level roughly centred on X and Z 0, buried below the lowest ash
 * surface across its footprint. place runs the whole sequence: read, decodePalette,
 * decodeBlockData and findExteriorAir build flat arrays that share one index layout (x fastest,
 * then z, then y), then blocks are written, block entities restored and a Placement returned. Air
 * connected to the schematic's outer faces is skipped so surrounding terrain survives, while
 * enclosed air is written. Malformed data raises IllegalStateException.
 */
package fr.peltedor.projectx;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;

public final class BunkerStructure {
    /**
     * Looked up on every call to read; if the resource is absent, read throws instead of returning
     * an empty tag.
     */
    private static final ResourceLocation RESOURCE =
            ProjectXMod.id("structures/bunker_lonkraft.schem");
    /**
     * Compared against block ids with properties stripped, so any state of this block counts; if
     * several exist, the last in index order wins (highest y, then z, then x).
     */
    private static final String SPAWN_MARKER = "minecraft:blue_carpet";
    /**
     * Optional: the same last-wins rule applies, and without it the returned yaw stays 0.
     */
    private static final String BROKEN_MACHINE =
            "lonkraft_projectx:broken_bunker_closure_machine";

    /**
     * Throws IllegalStateException when the schematic is missing, unreadable, zero-sized, lacks
     * the spawn marker, holds only air, or would start at or below the level's m_141937_ height.
     */
    public static Placement place(ServerLevel level) {
        CompoundTag schematic = read(level);
        // The 0xffff mask keeps only the low 16 bits as an unsigned value, so a stored -1 reads as
        // 65535 and no dimension can be negative.
        int width = schematic.m_128448_("Width") & 0xffff;
        int height = schematic.m_128448_("Height") & 0xffff;
        int length = schematic.m_128448_("Length") & 0xffff;
        // After masking, a size can only fail this check by being zero.
        if (width <= 0 || height <= 0 || length <= 0) {
            throw new IllegalStateException("Invalid bunker schematic size: "
                    + width + "x" + height + "x" + length);
        }
        String[] palette = decodePalette(
                schematic.m_128469_("Palette"),
                schematic.m_128451_("PaletteMax"));
        // The block array must hold exactly width*height*length varints; decodeBlockData throws on
        // too few or leftover bytes.
        int[] states = decodeBlockData(schematic.m_128463_("BlockData"),
                width * height * length);
        // Computed before any block is written so the placement loop can skip exterior air by
        // index.
        boolean[] exteriorAir = findExteriorAir(
                states, palette, width, height, length);

        int markerIndex = -1;
        int brokenMachineIndex = -1;
        int top = -1;
        // One pass records the y of the highest non-air cell and the indices of both markers.
        for (int i = 0; i < states.length; i++) {
            String stateString = paletteAt(palette, states[i]);
            if (!isAir(stateString)) {
                top = Math.max(top, yOf(i, width, length));
            }
            String blockId = blockId(stateString);
            if (blockId.equals(SPAWN_MARKER)) {
                markerIndex = i;
            }
            if (blockId.equals(BROKEN_MACHINE)) {
                brokenMachineIndex = i;
            }
        }
        if (markerIndex < 0) {
            throw new IllegalStateException(
                    "The bunker schematic has no blue carpet spawn marker");
        }
        if (top < 0) {
            throw new IllegalStateException("The bunker schematic is empty");
        }

        // Integer halving centres the footprint: width 7 gives originX -3, covering -3..3; width 8
        // gives -4, covering -4..3.
        int originX = -(width / 2);
        int originZ = -(length / 2);
        // The chunks under the footprint are requested before the surface scan reads their
        // columns.
        preloadFootprint(level, originX, originZ, width, length);
        // Keeps the minimum over every column, so the buried top clears the lowest point of the
        // footprint.
        int surface = Integer.MAX_VALUE;
        for (int x = originX; x < originX + width; x++) {
            for (int z = originZ; z < originZ + length; z++) {
                surface = Math.min(surface, ashSurface(level, x, z));
            }
        }
        // floorMod keeps the remainder in 0..2 even for a negative value, so burial is 5, 6 or 7.
        int burial = 5 + (int) Math.floorMod(level.m_7328_(), 3L);
        // Places the highest non-air layer burial blocks below surface: surface 70, burial 6 and
        // top 9 give originY 55, so layer 9 lands at y 64.
        int originY = surface - burial - top;
        if (originY <= level.m_141937_()) {
            throw new IllegalStateException(
                    "Bunker would be below the New Earth build limit");
        }
        BlockPos origin = new BlockPos(originX, originY, originZ);

        for (int index = 0; index < states.length; index++) {
            // Exterior air is skipped so existing terrain around the bunker stays, while interior
            // air still overwrites terrain to hollow the rooms.
            if (exteriorAir[index]) {
                continue;
            }
            int x = xOf(index, width);
            int y = yOf(index, width, length);
            int z = zOf(index, width, length);
            BlockPos pos = origin.m_7918_(x, y, z);
            // Each state string is parsed per cell; a missing block or bad property throws at that
            // cell, after earlier cells were already written.
            BlockState state = parseState(paletteAt(palette, states[index]));
            level.m_7731_(pos, state, 2);
        }
        // Runs after every block is written, because restoreBlockEntities only updates block
        // entities already present at their positions; 10 is the NBT compound tag type.
        restoreBlockEntities(level, origin, schematic.m_128437_("BlockEntities", 10));

        int spawnX = xOf(markerIndex, width);
        int spawnY = yOf(markerIndex, width, length);
        int spawnZ = zOf(markerIndex, width, length);
        // The spawn point is the cell directly above the marker.
        BlockPos spawn = origin.m_7918_(spawnX, spawnY + 1, spawnZ);
        float yaw = 0.0F;
        if (brokenMachineIndex >= 0) {
            int dx = xOf(brokenMachineIndex, width) - spawnX;
            int dz = zOf(brokenMachineIndex, width, length) - spawnZ;
            // atan2(-dx, dz) in degrees follows the yaw convention where 0 faces +Z: a machine 3
            // blocks toward +X (dx 3, dz 0) gives -90.
            yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        }
        return new Placement(spawn, yaw, origin);
    }

    // Marks air connected to the schematic's outer faces so it is not placed.
    private static boolean[] findExteriorAir(int[] states, String[] palette,
                                              int width, int height,
                                              int length) {
        // Breadth-first flood fill over 6-connected air seeded from the six outer faces; air
        // walled off by solid blocks is never reached and stays false.
        boolean[] exterior = new boolean[states.length];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        // Seeds the two X faces and the two Z faces, one layer at a time; edge cells are offered
        // twice, and enqueueExterior drops the repeat.
        for (int y = 0; y < height; y++) {
            for (int z = 0; z < length; z++) {
                enqueueExterior(0, y, z, states, palette, exterior, queue,
                        width, height, length);
                enqueueExterior(width - 1, y, z, states, palette, exterior,
                        queue, width, height, length);
            }
            for (int x = 0; x < width; x++) {
                enqueueExterior(x, y, 0, states, palette, exterior, queue,
                        width, height, length);
                enqueueExterior(x, y, length - 1, states, palette, exterior,
                        queue, width, height, length);
            }
        }
        // Seeds the bottom and top faces.
        for (int z = 0; z < length; z++) {
            for (int x = 0; x < width; x++) {
                enqueueExterior(x, 0, z, states, palette, exterior, queue,
                        width, height, length);
                enqueueExterior(x, height - 1, z, states, palette, exterior,
                        queue, width, height, length);
            }
        }
        // Only the six axis neighbours are followed, so air touching the exterior only diagonally
        // is not treated as exterior.
        final int[] dx = {1, -1, 0, 0, 0, 0};
        final int[] dy = {0, 0, 1, -1, 0, 0};
        final int[] dz = {0, 0, 0, 0, 1, -1};
        while (!queue.isEmpty()) {
            int index = queue.removeFirst();
            int x = xOf(index, width);
            int y = yOf(index, width, length);
            int z = zOf(index, width, length);
            for (int direction = 0; direction < 6; direction++) {
                enqueueExterior(x + dx[direction], y + dy[direction],
                        z + dz[direction], states, palette, exterior, queue,
                        width, height, length);
            }
        }
        return exterior;
    }

    /**
     * A cell is marked when it is queued, not when it is dequeued, so each index enters the queue
     * at most once.
     */
    private static void enqueueExterior(int x, int y, int z, int[] states,
                                        String[] palette, boolean[] exterior,
                                        ArrayDeque<Integer> queue,
                                        int width, int height, int length) {
        if (x < 0 || x >= width || y < 0 || y >= height ||
                z < 0 || z >= length) {
            return;
        }
        // Inverse of xOf, zOf and yOf: with width 4 and length 3, (1, 2, 1) maps to 1 + 4 + 24 =
        // 29, and 29 decodes back to x 1, z 1, y 2.
        int index = x + z * width + y * width * length;
        if (exterior[index] ||
                !isAir(paletteAt(palette, states[index]))) {
            return;
        }
        exterior[index] = true;
        queue.addLast(index);
    }

    /**
     * Both a missing resource and an IOException become IllegalStateException; try-with-resources
     * closes the stream either way.
     */
    private static CompoundTag read(ServerLevel level) {
        Resource resource = level.m_7654_().m_177941_()
                .m_213713_(RESOURCE)
                .orElseThrow(() -> new IllegalStateException(
                        "Bundled bunker schematic is missing: " + RESOURCE));
        try (InputStream input = resource.m_215507_()) {
            return NbtIo.m_128939_(input);
        } catch (IOException error) {
            throw new IllegalStateException(
                    "Cannot read bundled bunker schematic", error);
        }
    }

    /**
     * Sized to the larger of PaletteMax and the entry count so every listed id can fit; slots no
     * entry fills stay null and paletteAt rejects them if used.
     */
    private static String[] decodePalette(CompoundTag palette, int paletteMax) {
        String[] output = new String[Math.max(paletteMax, palette.m_128440_())];
        for (String state : palette.m_128431_()) {
            int id = palette.m_128451_(state);
            if (id < 0 || id >= output.length) {
                throw new IllegalStateException(
                        "Invalid bunker palette id " + id);
            }
            // When two states share an id, the one iterated later overwrites the earlier.
            output[id] = state;
        }
        return output;
    }

    // BlockData stores palette ids as varints.
    private static int[] decodeBlockData(byte[] data, int volume) {
        int[] states = new int[volume];
        int cursor = 0;
        for (int index = 0; index < volume; index++) {
            int value = 0;
            for (int shift = 0; shift <= 28; shift += 7) {
                if (cursor >= data.length) {
                    throw new IllegalStateException("Corrupt bunker BlockData");
                }
                int current = data[cursor++] & 0xff;
                value |= (current & 0x7f) << shift;
                if ((current & 0x80) == 0) {
                    states[index] = value;
                    break;
                }
                // A fifth byte that still has the continuation bit set is rejected.
                if (shift == 28) {
                    throw new IllegalStateException("Corrupt bunker BlockData");
                }
            }
        }
        if (cursor != data.length) {
            throw new IllegalStateException(
                    "Unexpected trailing bunker BlockData");
        }
        return states;
    }

    /**
     * Rejects ids outside the array and slots that decodePalette left null.
     */
    private static String paletteAt(String[] palette, int id) {
        if (id < 0 || id >= palette.length || palette[id] == null) {
            throw new IllegalStateException("Missing bunker palette state " + id);
        }
        return palette[id];
    }

    /**
     * Accepts strings such as "minecraft:oak_stairs[facing=east,half=top]"; with no brackets, or
     * empty ones, the block's default state from m_49966_ is returned.
     */
    private static BlockState parseState(String encoded) {
        String idString = blockId(encoded);
        ResourceLocation id = new ResourceLocation(idString);
        if (!ForgeRegistries.BLOCKS.containsKey(id)) {
            throw new IllegalStateException("Bunker requires missing block " + id);
        }
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        if (block == null) {
            throw new IllegalStateException("Bunker requires missing block " + id);
        }
        BlockState state = block.m_49966_();
        int open = encoded.indexOf('[');
        if (open < 0) {
            return state;
        }
        // lastIndexOf takes the final ']', and any text after it is ignored.
        int close = encoded.lastIndexOf(']');
        if (close <= open) {
            throw new IllegalStateException("Invalid bunker block state " + encoded);
        }
        String body = encoded.substring(open + 1, close);
        if (body.isBlank()) {
            return state;
        }
        // Assignments are not trimmed, so a space after a comma becomes part of the name and fails
        // the lookup; a repeated name is applied again, so its last value wins.
        String[] assignments = body.split(",");
        for (String assignment : assignments) {
            int equals = assignment.indexOf('=');
            // Rejects assignments with no '=' or an empty name; an empty value passes here and
            // setProperty rejects it if it cannot be parsed.
            if (equals <= 0) {
                throw new IllegalStateException("Invalid bunker property " +
                        assignment);
            }
            String name = assignment.substring(0, equals);
            String value = assignment.substring(equals + 1);
            Property<?> property = block.m_49965_().m_61081_(name);
            if (property == null) {
                throw new IllegalStateException("Missing property " + name +
                        " on " + id);
            }
            state = setProperty(state, property, value, encoded);
        }
        return state;
    }

    /**
     * The type parameter ties the parsed value to the property's own value type so it can be
     * passed back to m_61124_.
     */
    private static <T extends Comparable<T>> BlockState setProperty(
            BlockState state, Property<T> property, String raw, String encoded) {
        Optional<T> value = property.m_6215_(raw);
        if (value.isEmpty()) {
            throw new IllegalStateException("Invalid property value in " +
                    encoded);
        }
        return state.m_61124_(property, value.get());
    }

    /**
     * Entries that are not compounds, whose Pos array has fewer than three ints, or whose position
     * has no block entity, are skipped without error.
     */
    private static void restoreBlockEntities(ServerLevel level, BlockPos origin,
                                             ListTag entities) {
        for (Tag raw : entities) {
            if (!(raw instanceof CompoundTag original)) {
                continue;
            }
            int[] pos = original.m_128465_("Pos");
            if (pos.length < 3) {
                continue;
            }
            BlockPos worldPos = origin.m_7918_(pos[0], pos[1], pos[2]);
            BlockEntity entity = level.m_7702_(worldPos);
            if (entity == null) {
                continue;
            }
            // The renaming moves a string Id (8 is the NBT string type) to lowercase id and
            // replaces the relative Pos with absolute x, y and z before the tag is handed to the
            // entity.
            CompoundTag data = original.m_6426_();
            if (data.m_128425_("Id", 8)) {
                data.m_128359_("id", data.m_128461_("Id"));
            }
            data.m_128473_("Id");
            data.m_128473_("Pos");
            data.m_128405_("x", worldPos.m_123341_());
            data.m_128405_("y", worldPos.m_123342_());
            data.m_128405_("z", worldPos.m_123343_());
            entity.m_142466_(data);
            entity.m_6596_();
            // The state is read back and passed as both old and new value with flag 2.
            BlockState state = level.m_8055_(worldPos);
            level.m_7260_(worldPos, state, state, 2);
        }
    }

    /**
     * The shift floors toward negative infinity, so x -3 with width 7 covers chunks -3 >> 4 = -1
     * through 3 >> 4 = 0.
     */
    private static void preloadFootprint(ServerLevel level, int x, int z,
                                         int width, int length) {
        int minChunkX = x >> 4;
        int maxChunkX = (x + width - 1) >> 4;
        int minChunkZ = z >> 4;
        int maxChunkZ = (z + length - 1) >> 4;
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                level.m_6325_(chunkX, chunkZ);
            }
        }
    }

    /**
     * Starts one below the heightmap value and scans down at most 24 further blocks, never below
     * m_141937_; with a heightmap value of 80 it checks y 79 to 55 and returns 79 when no ash is
     * found.
     */
    private static int ashSurface(ServerLevel level, int x, int z) {
        int top = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, top, z);
        for (int y = top; y >= Math.max(level.m_141937_(), top - 24); y--) {
            pos.m_142448_(y);
            BlockState state = level.m_8055_(pos);
            if (state.m_60713_(ProjectXMod.ASH.get()) ||
                    state.m_60713_(ProjectXMod.ASH_2.get()) ||
                    state.m_60713_(ProjectXMod.ASH_3.get())) {
                return y;
            }
        }
        return top;
    }

    private static String blockId(String state) {
        int open = state.indexOf('[');
        return open < 0 ? state : state.substring(0, open);
    }

    /**
     * Only the exact id minecraft:air counts; any other block, even an air-like one, is solid for
     * the flood fill and the top scan.
     */
    private static boolean isAir(String state) {
        return blockId(state).equals("minecraft:air");
    }

    /**
     * All three decoders share the layout index = x + z*width + y*width*length.
     */
    private static int xOf(int index, int width) {
        return index % width;
    }

    private static int zOf(int index, int width, int length) {
        return index / width % length;
    }

    private static int yOf(int index, int width, int length) {
        return index / (width * length);
    }

    /**
     * origin is the schematic's minimum corner in the level and yaw is in degrees.
     */
    public record Placement(BlockPos spawn, float yaw, BlockPos origin) {}

    private BunkerStructure() {}
}
