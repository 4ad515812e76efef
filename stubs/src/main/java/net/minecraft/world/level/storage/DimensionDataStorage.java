// Stand-in for Minecraft's DimensionDataStorage: saved data by name, loaded from the world's saved tags.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public final class DimensionDataStorage {
    private final Map<String, CompoundTag> savedTags;
    private final Map<String, SavedData> cache = new HashMap<>();

    /** @param savedTags the world's saved data, by name, as written at the last stop */
    public DimensionDataStorage(Map<String, CompoundTag> savedTags) { this.savedTags = savedTags; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            CompoundTag tag = savedTags.get(key);
            return tag == null ? create.get() : load.apply(tag.m_6426_());
        });
    }

    /** Writes every saved data back into the world's saved tags. */
    public void save() { cache.forEach((name, data) -> savedTags.put(name, data.m_7176_(new CompoundTag()))); }
}
