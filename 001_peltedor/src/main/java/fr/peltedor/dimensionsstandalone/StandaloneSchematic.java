/*
 * Loads a block schematic stored as NBT from the classpath and pastes it into a ServerLevel at a
 * chosen origin. load() decodes the dimensions, the palette and the VarInt block data, then the
 * constructor flood-fills the air reachable from the bounding box faces and scans for the blue
 * carpet, machine and grass markers. place() writes every block except that outer air, so the
 * terrain around the build is left alone, then replays the stored block entity data. It returns
 * the world positions derived from the markers.
 */
package fr.peltedor.dimensionsstandalone;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public final class StandaloneSchematic {
    /**
     * Marker ids are compared without any "[...]" state suffix, via blockId().
     */
    private static final String BLUE_CARPET = "minecraft:blue_carpet";
    private static final String MACHINE = "lonkraft_projectx:bunker_closure_machine";

    private final int width;
    private final int height;
    private final int length;
    private final List<BlockState> palette;
    private final List<String> paletteNames;
    /**
     * One palette index per cell, in the order given by index(): x fastest, then z, then y.
     */
    private final int[] blocks;
    private final List<CompoundTag> blockEntities;
    /**
     * True for air cells connected through other air to a face of the bounding box; enclosed air
     * stays false and is still placed.
     */
    private final boolean[] exteriorAir;
    private final BlockPos spawnMarker;
    private final BlockPos machineMarker;
    private final int surfaceReferenceY;
    private final int highestSolidY;

    private StandaloneSchematic(int width, int height, int length, List<BlockState> palette,
            List<String> paletteNames, int[] blocks,
            List<CompoundTag> blockEntities) {
        this.width = width;
        this.height = height;
        this.length = length;
        this.palette = palette;
        this.paletteNames = paletteNames;
        this.blocks = blocks;
        this.blockEntities = blockEntities;
        // Must run after blocks, paletteNames and the sizes are assigned, because the flood fill
        // reads all of them.
        this.exteriorAir = findExteriorAir();

        BlockPos spawn = null;
        BlockPos machine = null;
        int grassY = 0;
        int highestY = -1;

        // When a marker id occurs more than once, the last match in index order wins.
        for (int i = 0; i < blocks.length; i++) {
            String id = blockId(paletteNames.get(blocks[i]));
            BlockPos local = localPosition(i);
            if (!palette.get(blocks[i]).m_60795_()) {
                // highestY ends as the largest y whose palette state fails the m_60795_ test, or
                // -1 if every state passes it.
                highestY = Math.max(highestY, local.m_123342_());
            }
            if (id.equals(BLUE_CARPET)) spawn = local;
            if (id.equals(MACHINE)) machine = local;
            if (id.equals("minecraft:grass_block")) grassY = Math.max(grassY, local.m_123342_());
        }
        if (spawn == null) {
            throw new IllegalStateException("Le schéma ne contient aucun tapis bleu");
        }
        if (machine == null) {
            throw new IllegalStateException("Le schéma ne contient aucune machine de fermeture de bunker");
        }
        if (grassY < 0) {
            throw new IllegalStateException("Le schéma ne contient aucun niveau de sol en herbe");
        }
        this.spawnMarker = spawn;
        this.machineMarker = machine;
        this.surfaceReferenceY = grassY;
        this.highestSolidY = highestY;
    }

    public static StandaloneSchematic load(String file) {
        String path = "/data/lonkraft_dimensions_standalone/schematics/" + file;
        // The path is resolved from the classpath root; a null stream becomes an IOException,
        // which is rethrown below as IllegalStateException.
        try (InputStream stream = StandaloneSchematic.class.getResourceAsStream(path)) {
            if (stream == null) throw new IOException("Ressource absente : " + path);
            CompoundTag root = NbtIo.m_128939_(stream);
            // Accepts either a root that wraps the data in a "Schematic" compound (tag type 10) or
            // a root that holds the fields directly.
            CompoundTag schematic = root.m_128425_("Schematic", 10) ? root.m_128469_("Schematic") : root;
            // Masking to 16 bits keeps a size above 32767 from going negative: a short of -1
            // becomes 65535.
            int width = schematic.m_128448_("Width") & 0xFFFF;
            int height = schematic.m_128448_("Height") & 0xFFFF;
            int length = schematic.m_128448_("Length") & 0xFFFF;
            CompoundTag paletteTag = schematic.m_128469_("Palette");
            // Indexes not named in the Palette tag stay air, through the prefill below; a Palette
            // index at or above this size makes set() throw.
            int paletteSize = Math.max(schematic.m_128451_("PaletteMax"), paletteTag.m_128440_());
            List<BlockState> palette = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (int i = 0; i < paletteSize; i++) {
                palette.add(Blocks.f_50016_.m_49966_());
                names.add("minecraft:air");
            }
            for (String serialized : paletteTag.m_128431_()) {
                int index = paletteTag.m_128451_(serialized);
                palette.set(index, parseState(serialized));
                // If two entries share an index, the one iterated later overwrites the other.
                names.set(index, serialized);
            }

            // Exactly width*height*length values are required: for 4x3x5 that is 60, and
            // decodeVarInts throws on fewer.
            int[] blocks = decodeVarInts(schematic.m_128463_("BlockData"), width * height * length);
            List<CompoundTag> blockEntities = new ArrayList<>();
            for (Tag tag : schematic.m_128437_("BlockEntities", 10)) {
                blockEntities.add(((CompoundTag) tag).m_6426_());
            }
            return new StandaloneSchematic(width, height, length, palette, names, blocks, blockEntities);
        } catch (IOException error) {
            throw new IllegalStateException("Impossible de charger " + file, error);
        }
    }

    public int width() { return width; }

    public int length() { return length; }

    public int surfaceReferenceY() { return surfaceReferenceY; }

    public int highestSolidY() { return highestSolidY; }

    public Placement place(ServerLevel level, BlockPos origin) {
        for (int i = 0; i < blocks.length; i++) {
            // Skipping outer air leaves existing world blocks in place where the schematic only
            // has empty space around the build.
            if (exteriorAir[i]) continue;
            BlockPos target = origin.m_121955_(localPosition(i));
            // Flag value 18 combines block update bits 2 and 16, unlike the 3 used for the block
            // entity refresh below.
            level.m_7731_(target, palette.get(blocks[i]), 18);
        }

        for (CompoundTag source : blockEntities) {
            // "Pos" is relative to the schematic; entries with fewer than three coordinates are
            // ignored.
            int[] local = source.m_128465_("Pos");
            if (local.length < 3) continue;
            BlockPos target = origin.m_7918_(local[0], local[1], local[2]);
            CompoundTag data = source.m_6426_();
            data.m_128405_("x", target.m_123341_());
            data.m_128405_("y", target.m_123342_());
            data.m_128405_("z", target.m_123343_());
            // The data gets absolute x/y/z instead of the relative Pos, so it is loaded as if
            // saved at the target position.
            data.m_128473_("Pos");
            BlockEntity blockEntity = level.m_7702_(target);
            // Data is only applied when the placed block created a block entity at that spot;
            // otherwise it is dropped.
            if (blockEntity != null) {
                blockEntity.m_142466_(data);
                blockEntity.m_6596_();
                level.m_7260_(target, level.m_8055_(target), level.m_8055_(target), 3);
            }
        }

        // The player arrives one block above the blue carpet.
        BlockPos arrival = origin.m_121955_(spawnMarker).m_7494_();
        BlockPos machine = origin.m_121955_(machineMarker);
        return new Placement(origin.m_7949_(), arrival.m_7949_(), machine.m_7949_());
    }

    /**
     * Breadth-first flood fill: every air cell on the six faces is seeded, then each queued cell
     * spreads to its six neighbours that are air.
     */
    private boolean[] findExteriorAir() {
        boolean[] exterior = new boolean[blocks.length];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int y = 0; y < height; y++) {
            for (int z = 0; z < length; z++) {
                enqueueExterior(0, y, z, exterior, queue);
                enqueueExterior(width - 1, y, z, exterior, queue);
            }
            for (int x = 0; x < width; x++) {
                enqueueExterior(x, y, 0, exterior, queue);
                enqueueExterior(x, y, length - 1, exterior, queue);
            }
        }
        for (int z = 0; z < length; z++) {
            for (int x = 0; x < width; x++) {
                enqueueExterior(x, 0, z, exterior, queue);
                enqueueExterior(x, height - 1, z, exterior, queue);
            }
        }

        int[] dx = {1, -1, 0, 0, 0, 0};
        int[] dy = {0, 0, 1, -1, 0, 0};
        int[] dz = {0, 0, 0, 0, 1, -1};
        while (!queue.isEmpty()) {
            BlockPos local = localPosition(queue.removeFirst());
            for (int direction = 0; direction < 6; direction++) {
                enqueueExterior(local.m_123341_() + dx[direction], local.m_123342_() + dy[direction],
                        local.m_123343_() + dz[direction], exterior, queue);
            }
        }
        return exterior;
    }

    private void enqueueExterior(int x, int y, int z, boolean[] exterior, ArrayDeque<Integer> queue) {
        // Out-of-range neighbours are ignored, so the fill never wraps between rows or layers.
        if (x < 0 || x >= width || y < 0 || y >= height || z < 0 || z >= length) return;
        int index = index(x, y, z);
        // Marking before enqueueing keeps each cell from being queued more than once.
        if (!exterior[index] && isAir(paletteNames.get(blocks[index]))) {
            exterior[index] = true;
            queue.addLast(index);
        }
    }

    /**
     * With width 4 and length 3, (1,2,2) gives 1 + 2*4 + 2*12 = 33.
     */
    private int index(int x, int y, int z) { return x + z * width + y * width * length; }

    /**
     * Inverse of index(): 33 gives x = 33%4 = 1, z = (33/4)%3 = 2, y = 33/12 = 2.
     */
    private BlockPos localPosition(int index) {
        int x = index % width;
        int z = (index / width) % length;
        int y = index / (width * length);
        return new BlockPos(x, y, z);
    }

    /**
     * Parses "namespace:id[key=value,...]"; an id unknown to the block registry becomes air,
     * unknown property names are skipped, and values that fail to parse leave the default.
     */
    private static BlockState parseState(String serialized) {
        int bracket = serialized.indexOf('[');
        String id = bracket < 0 ? serialized : serialized.substring(0, bracket);
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
        if (block == null) return Blocks.f_50016_.m_49966_();

        BlockState state = block.m_49966_();
        if (bracket < 0) return state;

        // Strips the opening bracket and the last character, taken to be the closing bracket.
        String properties = serialized.substring(bracket + 1, serialized.length() - 1);
        StateDefinition<Block, BlockState> definition = block.m_49965_();
        for (String pair : properties.split(",")) {
            String[] split = pair.split("=", 2);
            Property property = definition.m_61081_(split[0]);
            if (property == null) continue;
            Optional value = property.m_6215_(split[1]);
            if (value.isPresent()) state = (BlockState) state.m_61124_(property, (Comparable) value.get());
        }
        return state;
    }

    /**
     * Each value is built from 7-bit groups, low bits first, with the high bit meaning more bytes
     * follow: 0xAC 0x02 gives 44 + (2 << 7) = 300.
     */
    private static int[] decodeVarInts(byte[] bytes, int expected) {
        int[] result = new int[expected];
        int output = 0;
        int value = 0;
        int shift = 0;
        for (byte raw : bytes) {
            int current = raw & 0xFF;
            value |= (current & 0x7F) << shift;
            if ((current & 0x80) == 0) {
                // Values past the expected count are decoded but dropped, so trailing extra data
                // does not fail the check below.
                if (output < result.length) result[output++] = value;
                value = 0;
                shift = 0;
            } else if ((shift += 7) > 28) {
                throw new IllegalStateException("VarInt invalide dans le schéma");
            }
        }
        if (output != expected) {
            throw new IllegalStateException("Données de schéma incomplètes : " + output + "/" + expected);
        }
        return result;
    }

    private static String blockId(String serialized) {
        int bracket = serialized.indexOf('[');
        return bracket < 0 ? serialized : serialized.substring(0, bracket);
    }

    /**
     * Only these three ids count as air for the exterior flood fill; any other block stops it.
     */
    private static boolean isAir(String serialized) {
        String id = blockId(serialized);
        return id.equals("minecraft:air") || id.equals("minecraft:cave_air") || id.equals("minecraft:void_air");
    }

    /**
     * All three positions are returned as immutable copies made by m_7949_.
     */
    public record Placement(BlockPos origin, BlockPos arrival, BlockPos machine) {}
}
