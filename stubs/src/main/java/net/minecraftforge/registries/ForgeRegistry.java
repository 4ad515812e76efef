// Stand-in for Forge's registry implementation: a map from id to entry, both ways.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    /**
     * Forge's registry also gives each entry an integer id; this stub maps entries only to and
     * from their names.
     */
    private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();

    public ForgeRegistry(String name) { this.key = ResourceKey.registryKey(new ResourceLocation(name)); }

    public ResourceKey<Registry<V>> key() { return key; }

    public <T extends V> T register(ResourceLocation id, T value) {
        if (entries.containsKey(id)) throw new IllegalStateException("Duplicate registration of " + id + " in " + key.m_135782_());
        entries.put(id, value);
        ids.put(value, id);
        return value;
    }

    @Override public V getValue(ResourceLocation id) { return entries.get(id); }

    @Override public ResourceLocation getKey(V value) { return ids.get(value); }

    @Override public Set<ResourceLocation> getKeys() { return entries.keySet(); }

    @Override public Collection<V> getValues() { return entries.values(); }
}
