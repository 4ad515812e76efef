// Stand-in for Minecraft's Item, with the Forge burn-time extension.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize;
    private final FoodProperties food;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.food = properties.food;
    }

    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }

    protected static void bindBlock(Block block, Item item) { BY_BLOCK.put(block, item); }

    @Override public Item m_5456_() { return this; }

    public int getMaxStackSize() { return maxStackSize; }

    public FoodProperties getFoodProperties() { return food; }

    public ItemStack m_7968_() { return new ItemStack(this); }

    /**
     * Always false here, while vanilla gives a glint to enchanted stacks.
     */
    public boolean m_5812_(ItemStack stack) { return false; }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    /** Eating: the food is applied and one item used up (not in creative). */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
        return food != null ? user.eat(level, stack) : stack;
    }

    public int getBurnTime(ItemStack stack, RecipeType<?> recipeType) { return -1; }

    public float getDestroySpeed(ItemStack stack, BlockState state) { return 1.0F; }

    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return false; }

    @Override public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }

    public static class Properties {
        int maxStackSize = 64;
        FoodProperties food;

        public Properties m_41487_(int size) { maxStackSize = size; return this; }

        public Properties m_41489_(FoodProperties food) { this.food = food; return this; }

        /**
         * The rarity is ignored here, while vanilla keeps it to color the name.
         */
        public Properties m_41497_(Rarity rarity) { return this; }
    }
}
