// Stand-in for Minecraft's Ingredient: a set of items that match.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private final ItemLike[] items;

    private Ingredient(ItemLike[] items) { this.items = items; }

    public static Ingredient m_43929_(ItemLike... items) { return new Ingredient(items); }

    /**
     * Empty, it matches nothing here, while vanilla's empty ingredient matches an empty stack.
     */
    @Override public boolean test(ItemStack stack) {
        return Arrays.stream(items).anyMatch(item -> stack.m_150930_(item.m_5456_()));
    }
}
