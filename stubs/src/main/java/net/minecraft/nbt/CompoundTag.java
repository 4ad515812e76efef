// Stand-in for Minecraft's CompoundTag: named NBT tags (type 10); typed getters give defaults for missing or mistyped keys.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Unlike vanilla's CompoundTag, equals and hashCode are not overridden here, so two tags with the
 * same contents compare unequal.
 */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    public byte id() { return 10; }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, Objects.requireNonNull(tag, key)); }
    public void m_128405_(String key, int value) { tags.put(key, new NumericTag((byte) 3, value)); }
    public void m_128356_(String key, long value) { tags.put(key, new NumericTag((byte) 4, value)); }
    public void m_128350_(String key, float value) { tags.put(key, new NumericTag((byte) 5, value)); }
    public void m_128379_(String key, boolean value) { tags.put(key, new NumericTag((byte) 1, (byte) (value ? 1 : 0))); }
    public void m_128388_(String key, long[] value) { tags.put(key, new LongArrayTag(value)); }

    // Type 99 matches any numeric tag, as in vanilla.
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && (tag.id() == type || type == 99 && tag instanceof NumericTag);
    }

    private Number number(String key) { return tags.get(key) instanceof NumericTag tag ? tag.value() : 0; }
    public short m_128448_(String key) { return number(key).shortValue(); }
    public int m_128451_(String key) { return number(key).intValue(); }
    public long m_128454_(String key) { return number(key).longValue(); }
    public float m_128457_(String key) { return number(key).floatValue(); }
    public boolean m_128471_(String key) { return number(key).byteValue() != 0; }
    public byte[] m_128463_(String key) { return tags.get(key) instanceof ByteArrayTag tag ? tag.value() : new byte[0]; }
    public int[] m_128465_(String key) { return tags.get(key) instanceof IntArrayTag tag ? tag.value() : new int[0]; }
    public long[] m_128467_(String key) { return tags.get(key) instanceof LongArrayTag tag ? tag.value() : new long[0]; }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).id() == type) ? list : new ListTag();
    }

    public Set<String> m_128431_() { return tags.keySet(); }
    public int m_128440_() { return tags.size(); }
    public void m_128473_(String key) { tags.remove(key); }
}
