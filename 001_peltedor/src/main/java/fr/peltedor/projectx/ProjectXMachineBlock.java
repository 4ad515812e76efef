/*
 * Horizontally facing machine block that tracks redstone power in a POWERED state and acts on
 * neighbour updates. A BUNKER machine starts standalone travel from its own position and
 * dimension, while a MULTIVERSE machine starts a server-wide expedition through ProjectXManager.
 */
package fr.peltedor.projectx;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public final class ProjectXMachineBlock extends HorizontalDirectionalBlock {
    public enum Kind {
        BUNKER,
        MULTIVERSE
    }

    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * Fixed at construction and never changed afterwards, it picks which start call neighbour
     * updates make.
     */
    private final Kind kind;

    public ProjectXMachineBlock(Kind kind, BlockBehaviour.Properties props) {
        super(props);
        this.kind = kind;
        // The default state is unpowered and facing north; FACING is replaced on placement.
        m_49959_(f_49792_.m_61090_().m_61124_(POWERED, false).m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(POWERED, FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // FACING is set to m_122424_ of the placement context's m_8125_ direction.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean moving) {
        // Power handling and starts happen only on the server level.
        if (level.f_46443_) {
            return;
        }
        boolean powered = level.m_276867_(pos);
        boolean wasPowered = state.m_61143_(POWERED);
        if (powered != wasPowered) {
            // The stored state is updated with flag 2 only when the signal actually changed.
            level.m_7731_(pos, state.m_61124_(POWERED, powered), 2);
        }
        // Sans expédition active, une machine multivers alimentée se relance même si POWERED était déjà vrai.
        boolean staleTemplateState = kind == Kind.MULTIVERSE && !ProjectXManager.isExpeditionActive();
        // A BUNKER starts only when power goes from false to true, while a MULTIVERSE that is
        // already powered starts again on any neighbour update if no expedition is active.
        if (powered && (!wasPowered || staleTemplateState)) {
            if (kind == Kind.BUNKER) {
                StandaloneTravelManager.start(level.m_7654_(), level.m_46472_(), pos);
            } else {
                ProjectXManager.startExpedition(level.m_7654_());
            }
        }
    }
}
