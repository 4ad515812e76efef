/*
 * A block whose m_5880_ result is forced to 0 unless the m_21205_ stack matches Items.f_42395_, in
 * which case the inherited value is used unchanged.
 */
package fr.peltedor.projectx;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Minerai qui ne se mine qu'avec l'outil requis en main principale. */
public final class NetheriteOnlyOreBlock extends Block {
    public NetheriteOnlyOreBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // Any other stack, an empty one included, gets 0 whatever the state or position.
        if (!player.m_21205_().m_150930_(Items.f_42395_)) return 0.0F;
        return super.m_5880_(state, player, level, pos);
    }
}
