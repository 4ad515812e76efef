// Stand-in for Minecraft's SavedData: world data written to a compound tag when the server stops.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** Every saved data is written when the server stops, changed or not. */
    public void m_77762_() {}
}
