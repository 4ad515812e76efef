// Stand-in for Minecraft's ListTag: an ordered NBT list (type 9) whose elements all share one type.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public byte id() { return 9; }

    /**
     * Only this add checks types; Minecraft's set and indexed add check too.
     */
    @Override
    public boolean add(Tag tag) {
        if (!isEmpty() && tag.id() != get(0).id())
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.id() + " to list of " + get(0).id());
        return super.add(tag);
    }

    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : this) copy.add(tag.m_6426_());
        return copy;
    }

    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
