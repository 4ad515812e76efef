// Stand-in for Minecraft's Tag: one NBT value, knowing its type id and how to deep-copy itself.
package net.minecraft.nbt;

public interface Tag {
    byte id();

    Tag m_6426_();
}
