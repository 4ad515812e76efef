// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds no tag data, so copies and item checks see only the item and count, unlike vanilla stacks.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null);
    private final Item item;
    private int count;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = this.item == null ? 0 : count;
    }

    public Item getItem() { return m_41619_() ? Items.AIR : item; }

    public int getCount() { return m_41619_() ? 0 : count; }

    public int getMaxStackSize() { return getItem().getMaxStackSize(); }

    public boolean m_41619_() { return item == null || item == Items.AIR || count <= 0; }

    public boolean m_150930_(Item other) { return getItem() == other; }

    public void m_41774_(int amount) { if (this != EMPTY) count -= amount; }

    public void grow(int amount) { if (this != EMPTY) count += amount; }

    public ItemStack copy() { return m_41619_() ? EMPTY : new ItemStack(item, count); }

    public float getDestroySpeed(BlockState state) { return getItem().getDestroySpeed(this, state); }

    public boolean isCorrectToolFor(BlockState state) { return getItem().isCorrectToolForDrops(this, state); }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
