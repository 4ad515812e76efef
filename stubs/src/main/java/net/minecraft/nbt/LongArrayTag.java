// Stand-in for Minecraft's LongArrayTag: an NBT long array (type 12).
package net.minecraft.nbt;

public record LongArrayTag(long[] value) implements Tag {
    public byte id() { return 12; }

    public LongArrayTag m_6426_() { return new LongArrayTag(value.clone()); }
}
