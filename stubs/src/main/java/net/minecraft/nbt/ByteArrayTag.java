// Stand-in for Minecraft's ByteArrayTag: an NBT byte array (type 7).
package net.minecraft.nbt;

public record ByteArrayTag(byte[] value) implements Tag {
    public byte id() { return 7; }

    public ByteArrayTag m_6426_() { return new ByteArrayTag(value.clone()); }
}
