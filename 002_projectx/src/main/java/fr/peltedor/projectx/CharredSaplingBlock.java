/*
 * Bush-type block whose ground check accepts only the three ash blocks; any other block beneath
 * fails. CharredTreeFeature relies on this check before it writes anything.
 */
package fr.peltedor.projectx;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class CharredSaplingBlock extends BushBlock {
    public CharredSaplingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected boolean m_6266_(BlockState ground, BlockGetter level,
                                 BlockPos pos) {
        return ground.m_60713_(ProjectXMod.ASH.get()) ||
                ground.m_60713_(ProjectXMod.ASH_2.get()) ||
                ground.m_60713_(ProjectXMod.ASH_3.get());
    }
}
