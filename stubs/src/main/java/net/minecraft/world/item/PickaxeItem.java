// Stand-in for Minecraft's PickaxeItem: fast on, and able to harvest, blocks that need a tool.
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.BlockState;

public class PickaxeItem extends Item {
    private final Tier tier;

    public PickaxeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(properties.m_41487_(1));
        this.tier = tier;
    }

    public Tier getTier() { return tier; }

    public int getMaxDamage() { return tier.m_6609_(); }

    public boolean isValidRepairItem(ItemStack stack, ItemStack repair) { return tier.m_6282_().test(repair); }

    @Override public float getDestroySpeed(ItemStack stack, BlockState state) {
        return state.m_60734_().properties().requiresCorrectTool() ? tier.m_6624_() : 1.0F;
    }

    /**
     * Returns true for every state, unlike vanilla, which checks the pickaxe-mineable tag and the
     * tier.
     */
    @Override public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return true; }
}
