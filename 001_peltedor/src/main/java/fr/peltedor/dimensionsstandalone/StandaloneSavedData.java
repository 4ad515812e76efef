/*
 * Keeps, as saved data keyed by the mod id, the list of placed Overworld bunkers and the last
 * Overworld arrival point. Placement adds entries, and lookups pick the entry nearest a position
 * by origin, machine or arrival. load and m_7176_ convert the state to and from NBT, with each
 * position packed into a long.
 */
package fr.peltedor.dimensionsstandalone;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class StandaloneSavedData extends SavedData {
    private static final String NAME = LonKraftDimensionsStandalone.MODID;

    /**
     * One placed bunker: its schematic origin, its arrival point and its machine position.
     */
    public record BunkerLink(BlockPos origin, BlockPos arrival, BlockPos machine) {}

    private final List<BunkerLink> overworldBunkers = new ArrayList<>();
    /**
     * Null until set; the getter then falls back to the first recorded arrival.
     */
    private BlockPos lastOverworldArrival;

    /**
     * Always read from the level returned by m_129783_, the same level placement uses, so callers
     * in any dimension reach the same data.
     */
    public static StandaloneSavedData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(StandaloneSavedData::load, StandaloneSavedData::new, NAME);
    }

    public void recordOverworldBunker(BlockPos origin, BlockPos arrival, BlockPos machine) {
        // Duplicates are found by exact origin only; a new entry marks the data as changed, while
        // a duplicate changes nothing.
        boolean exists = overworldBunkers.stream().anyMatch(entry -> entry.origin.equals(origin));
        if (!exists) {
            overworldBunkers.add(new BunkerLink(origin.m_7949_(), arrival.m_7949_(), machine.m_7949_()));
            m_77762_();
        }
    }

    public boolean hasOverworldBunkerNear(BlockPos origin, int tolerance) {
        // Compares squared distances widened to long: a tolerance of 24 accepts up to 576.
        long maximum = (long) tolerance * tolerance;
        return overworldBunkers.stream().anyMatch(entry -> entry.origin.m_123331_(origin) <= maximum);
    }

    /**
     * Nearest by machine position; null when no bunker is recorded.
     */
    public BunkerLink nearestBunker(BlockPos position) {
        return overworldBunkers.stream()
                .min(Comparator.comparingDouble(entry -> entry.machine.m_123331_(position)))
                .orElse(null);
    }

    /**
     * Nearest by arrival position; null when the list is empty.
     */
    public BunkerLink nearestArrival(BlockPos position) {
        return overworldBunkers.stream()
                .min(Comparator.comparingDouble(entry -> entry.arrival.m_123331_(position)))
                .orElse(null);
    }

    /**
     * Returns an unmodifiable copy, so callers cannot change the stored list.
     */
    public List<BunkerLink> overworldBunkers() {
        return List.copyOf(overworldBunkers);
    }

    /**
     * Null clears the stored arrival and brings back the fallback; either way the data is marked
     * changed.
     */
    public void setLastOverworldArrival(BlockPos position) {
        lastOverworldArrival = position == null ? null : position.m_7949_();
        m_77762_();
    }

    public BlockPos lastOverworldArrival() {
        if (lastOverworldArrival != null) return lastOverworldArrival;
        return overworldBunkers.isEmpty() ? null : overworldBunkers.get(0).arrival;
    }

    /**
     * Missing keys give an empty list and a null arrival, so a fresh tag yields empty data.
     */
    public static StandaloneSavedData load(CompoundTag root) {
        StandaloneSavedData data = new StandaloneSavedData();
        // 10 = compound tag type
        ListTag list = root.m_128437_("OverworldBunkers", 10);
        for (int index = 0; index < list.size(); index++) {
            CompoundTag entry = list.m_128728_(index);
            data.overworldBunkers.add(new BunkerLink(
                    BlockPos.m_122022_(entry.m_128454_("Origin")),
                    BlockPos.m_122022_(entry.m_128454_("Arrival")),
                    BlockPos.m_122022_(entry.m_128454_("Machine"))));
        }
        // 4 = long tag type
        if (root.m_128425_("LastOverworldArrival", 4)) {
            data.lastOverworldArrival = BlockPos.m_122022_(root.m_128454_("LastOverworldArrival"));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag root) {
        ListTag list = new ListTag();
        for (BunkerLink bunker : overworldBunkers) {
            CompoundTag entry = new CompoundTag();
            entry.m_128356_("Origin", bunker.origin.m_121878_());
            entry.m_128356_("Arrival", bunker.arrival.m_121878_());
            entry.m_128356_("Machine", bunker.machine.m_121878_());
            list.add(entry);
        }
        root.m_128365_("OverworldBunkers", list);
        if (lastOverworldArrival != null) root.m_128356_("LastOverworldArrival", lastOverworldArrival.m_121878_());
        return root;
    }
}
