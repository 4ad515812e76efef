/*
 * BowlFoodItem whose overridden m_5922_ first rolls LuminousFoodEffects.apply when the user is a
 * ServerPlayer and f_46443_ is false, then returns whatever the inherited m_5922_ gives back.
 */
package fr.peltedor.projectx;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BowlFoodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class LuminousStewItem extends BowlFoodItem {
    public LuminousStewItem(Item.Properties properties) { super(properties); }
    @Override public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) { if (!level.f_46443_ && user instanceof ServerPlayer player) LuminousFoodEffects.apply(player); return super.m_5922_(stack, level, user); }
}
