// Stand-in for Minecraft's StringTag: an NBT string (type 8).
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public byte id() { return 8; }

    public StringTag m_6426_() { return this; }
}
