/*
 * Block with the horizontal facing property f_54117_. The constructor makes NORTH the default,
 * m_7926_ registers the property, and m_5573_ sets the facing at placement to m_122424_() of the
 * direction from context.m_8125_().
 */
package fr.peltedor.projectx;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public final class DecorativeMachineBlock extends HorizontalDirectionalBlock {
    public DecorativeMachineBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The facing follows each placement's context, so NORTH stays only as the default state.
        return m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }
}
