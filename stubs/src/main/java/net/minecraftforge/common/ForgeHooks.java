// Stand-in for Forge's ForgeHooks: an item's furnace burn time, its own or vanilla's, then the fuel event's say.
package net.minecraftforge.common;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;

public final class ForgeHooks {
    private static final Map<Item, Integer> VANILLA_FUEL = Map.of(Items.COAL, 1600);

    private ForgeHooks() {}

    public static int getBurnTime(ItemStack stack, RecipeType<?> recipeType) {
        if (stack.m_41619_()) return 0;
        int own = stack.getItem().getBurnTime(stack, recipeType);
        FurnaceFuelBurnTimeEvent event = new FurnaceFuelBurnTimeEvent(stack, own == -1 ? VANILLA_FUEL.getOrDefault(stack.getItem(), 0) : own, recipeType);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getBurnTime();
    }
}
