/*
 * Lays a cached schematic into the level, centred on X/Z 0 and buried below the lowest surface
 * point of its footprint. place calls m_6325_ on each chunk the footprint overlaps, reads every
 * column's WORLD_SURFACE height, and adds a depth taken from level.m_7328_(). It then lets the
 * schematic place itself and returns its arrival and origin with a yaw of 0.
 */
package fr.peltedor.projectx;

import fr.peltedor.dimensionsstandalone.StandaloneSchematic;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.Heightmap;

public final class BunkerStructure {
    private static StandaloneSchematic schematic;

    private BunkerStructure() {}

    public static Placement place(ServerLevel level) {
        StandaloneSchematic bunker = schematic();
        // A width of 21 gives originX -10, so columns -10 through 10 are covered.
        int originX = -(bunker.width() / 2);
        int originZ = -(bunker.length() / 2);
        preloadFootprint(level, originX, originZ, bunker.width(), bunker.length());

        int lowestSurface = Integer.MAX_VALUE;
        for (int x = originX; x < originX + bunker.width(); x++) {
            for (int z = originZ; z < originZ + bunker.length(); z++) {
                int surface = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
                lowestSurface = Math.min(lowestSurface, surface);
            }
        }

        // floorMod keeps the remainder in 0..2 even for negative input, so the depth is 5, 6 or 7;
        // an input of -4 gives 7.
        int burialDepth = 5 + Math.floorMod((int) level.m_7328_(), 3);
        // Surface 70, depth 6 and highestSolidY 12 give originY 52, which puts the top solid layer
        // at 64.
        int originY = lowestSurface - burialDepth - bunker.highestSolidY();
        if (originY <= level.m_141937_()) {
            throw new IllegalStateException("Le bunker dépasserait la limite basse de la Nouvelle Terre");
        }

        StandaloneSchematic.Placement result = bunker.place(level, new BlockPos(originX, originY, originZ));
        return new Placement(result.arrival(), 0.0f, result.origin());
    }

    private static StandaloneSchematic schematic() {
        if (schematic == null) schematic = StandaloneSchematic.load("bunker_new_earth.schem");
        return schematic;
    }

    private static void preloadFootprint(ServerLevel level, int x, int z, int width, int length) {
        int minChunkX = Math.floorDiv(x, 16);
        int maxChunkX = Math.floorDiv(x + width - 1, 16);
        int minChunkZ = Math.floorDiv(z, 16);
        int maxChunkZ = Math.floorDiv(z + length - 1, 16);
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) level.m_6325_(chunkX, chunkZ);
        }
    }

    public record Placement(BlockPos spawn, float yaw, BlockPos origin) {}
}
