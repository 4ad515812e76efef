// Stand-in for Minecraft's SignalGetter: redstone power, here only a neighbouring redstone block gives it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;

public interface SignalGetter extends BlockGetter {
    default boolean m_276867_(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (m_8055_(pos.m_121945_(direction)).m_60713_(Blocks.REDSTONE_BLOCK)) return true;
        }
        return false;
    }
}
