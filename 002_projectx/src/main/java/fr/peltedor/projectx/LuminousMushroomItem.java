/*
 * BlockItem whose overridden m_5922_ first rolls LuminousFoodEffects.apply for a ServerPlayer when
 * f_46443_ is false, then returns the inherited m_5922_ result. Other users, and the client side,
 * get only the inherited behaviour.
 */
package fr.peltedor.projectx;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class LuminousMushroomItem extends BlockItem {
    public LuminousMushroomItem(Block block, Item.Properties properties) { super(block, properties); }
    @Override public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) { if (!level.f_46443_ && user instanceof ServerPlayer player) LuminousFoodEffects.apply(player); return super.m_5922_(stack, level, user); }
}
