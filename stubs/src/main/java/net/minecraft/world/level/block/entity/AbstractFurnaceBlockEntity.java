// Stand-in for Minecraft's AbstractFurnaceBlockEntity: burns fuel (Forge burn time) and cooks smelting recipes.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;

public abstract class AbstractFurnaceBlockEntity extends BaseContainerBlockEntity {
    public static final int SLOT_INPUT = 0, SLOT_FUEL = 1, SLOT_RESULT = 2;
    private final ItemStack[] items = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};
    private final RecipeType<SmeltingRecipe> recipeType;
    int litTime;
    int litDuration;
    int cookingProgress;
    int cookingTotalTime;
    protected final ContainerData f_58311_ = new ContainerData() {
        @Override public int get(int index) {
            return switch (index) {
                case 0 -> litTime;
                case 1 -> litDuration;
                case 2 -> cookingProgress;
                default -> cookingTotalTime;
            };
        }

        @Override public int getCount() { return 4; }
    };

    protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, RecipeType<SmeltingRecipe> recipeType) {
        super(type, pos, state);
        this.recipeType = recipeType;
    }

    @Override public ItemStack getItem(int slot) { return items[slot]; }

    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    public boolean isLit() { return litTime > 0; }

    public static void m_155013_(Level level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) {
        if (furnace.isLit()) furnace.litTime--;
        ItemStack input = furnace.items[SLOT_INPUT], fuel = furnace.items[SLOT_FUEL];
        // Looks the input up in the fixed stub table, not in the level's recipes as vanilla does.
        SmeltingRecipe recipe = input.m_41619_() ? null : SmeltingRecipe.find(input.getItem());
        boolean canBurn = recipe != null && furnace.canHold(recipe.result());
        if (!furnace.isLit() && canBurn && !fuel.m_41619_()) {
            furnace.litTime = furnace.litDuration = ForgeHooks.getBurnTime(fuel, furnace.recipeType);
            // Only shrinks the fuel; vanilla leaves its container item behind, such as a lava
            // bucket's empty bucket.
            if (furnace.isLit()) fuel.m_41774_(1);
        }
        if (furnace.isLit() && canBurn) {
            furnace.cookingTotalTime = recipe.cookingTime();
            if (++furnace.cookingProgress >= furnace.cookingTotalTime) {
                furnace.cookingProgress = 0;
                ItemStack result = furnace.items[SLOT_RESULT];
                if (result.m_41619_()) furnace.items[SLOT_RESULT] = new ItemStack(recipe.result());
                else result.grow(1);
                input.m_41774_(1);
            }
        } else {
            furnace.cookingProgress = furnace.isLit() ? 0 : Math.max(0, furnace.cookingProgress - 2);
        }
        // The lit block state is never switched here, unlike vanilla.
        furnace.m_6596_();
    }

    private boolean canHold(net.minecraft.world.item.Item result) {
        ItemStack current = items[SLOT_RESULT];
        return current.m_41619_() || current.m_150930_(result) && current.getCount() < current.getMaxStackSize();
    }
}
