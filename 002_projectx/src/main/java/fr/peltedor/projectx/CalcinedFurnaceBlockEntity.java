/*
 * Reuses the inherited furnace behaviour with this mod's block entity type and
 * RecipeType.f_44108_, giving it its own translation key and a standard FurnaceMenu.
 */
package fr.peltedor.projectx;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class CalcinedFurnaceBlockEntity extends AbstractFurnaceBlockEntity {
    public CalcinedFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(ProjectXMod.CALCINED_FURNACE_BLOCK_ENTITY.get(), pos, state, RecipeType.f_44108_);
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.lonkraft_projectx.calcined_furnace");
    }

    @Override
    protected AbstractContainerMenu m_6555_(int containerId, Inventory inventory) {
        // Passes the inherited f_58311_ field so the menu shares this entity's data rather than a
        // fresh copy.
        return new FurnaceMenu(containerId, inventory, this, f_58311_);
    }
}
