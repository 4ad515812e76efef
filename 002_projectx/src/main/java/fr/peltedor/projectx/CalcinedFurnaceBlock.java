/*
 * Furnace block whose block entity is CalcinedFurnaceBlockEntity and whose ticker only runs when
 * f_46443_ is false, calling the shared furnace tick once in every four values of m_46467_. Using
 * the block opens the entity's menu through player.m_5893_ under the same condition.
 */
package fr.peltedor.projectx;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FurnaceBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class CalcinedFurnaceBlock extends FurnaceBlock {
    public CalcinedFurnaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level, BlockState state, BlockEntityType<T> type) {
        // Returns no ticker when f_46443_ is set or the requested type is not this mod's furnace
        // entity type.
        return level.f_46443_ || type != ProjectXMod.CALCINED_FURNACE_BLOCK_ENTITY.get()
                ? null
                : (lvl, pos, st, entity) -> {
                    // Masking with 3 is zero only for multiples of four, negatives included, so
                    // three values in four are skipped.
                    if ((lvl.m_46467_() & 3L) == 0L &&
                            entity instanceof CalcinedFurnaceBlockEntity furnace) {
                        CalcinedFurnaceBlockEntity.m_155013_(lvl, pos, st, furnace);
                    }
                };
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CalcinedFurnaceBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                 Player player, InteractionHand hand,
                                 BlockHitResult hit) {
        // On the other side nothing is opened, and the result is still taken from m_19078_ with
        // the same flag.
        if (!level.f_46443_) {
            BlockEntity entity = level.m_7702_(pos);
            if (entity instanceof CalcinedFurnaceBlockEntity furnace) {
                player.m_5893_(furnace);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
