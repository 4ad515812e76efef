/*
 * Item that, when used where f_46443_ is false by a ServerPlayer, either answers a player for whom
 * m_20310_(2) is false with a red chat message, or sends an OpenDimensionStaffPacket to that
 * player alone over ProjectXNetwork.CHANNEL. On the other side it only returns the held stack.
 */
package fr.peltedor.projectx;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketDistributor;

public final class DimensionStaffItem extends Item {
    public DimensionStaffItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Both branches run only on this side, so the packet is never sent from where f_46443_ is
        // set.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            if (!serverPlayer.m_20310_(2)) {
                serverPlayer.m_213846_(
                        Component.m_237113_("Bâton réservé aux administrateurs.").m_130940_(ChatFormatting.RED));
            } else {
                // PacketDistributor.PLAYER targets only the using player, not everyone in the
                // level.
                ProjectXNetwork.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> serverPlayer),
                        new OpenDimensionStaffPacket());
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /**
     * Returns true for every stack, with no condition.
     */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }
}
