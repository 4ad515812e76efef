// Stand-in for Minecraft's SmeltingRecipe: a small vanilla smelting table, 200 ticks a recipe.
package net.minecraft.world.item.crafting;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public record SmeltingRecipe(Item input, Item result, int cookingTime) {
    private static final Map<Item, Item> TABLE = Map.of(Items.RAW_IRON, Items.IRON_INGOT);

    public static SmeltingRecipe find(Item input) {
        Item result = TABLE.get(input);
        return result == null ? null : new SmeltingRecipe(input, result, 200);
    }
}
