/*
 * An item whose fuel burn time, in ticks, is fixed when it is constructed; getBurnTime returns
 * that same value for every stack and recipe type, ignoring both arguments.
 */
package fr.peltedor.projectx;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

/** Un combustible qui brûle le nombre de ticks donné. */
public final class FuelItem extends Item {
    private final int burnTime;

    public FuelItem(Item.Properties properties, int burnTime) {
        super(properties);
        this.burnTime = burnTime;
    }

    @Override
    public int getBurnTime(ItemStack stack, RecipeType<?> recipeType) {
        return burnTime;
    }
}
