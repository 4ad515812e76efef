// Stand-in for Minecraft's BlockColors: the block tints registered, by block.
package net.minecraft.client.color.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

/**
 * A static map here; vanilla keeps one BlockColors instance per client.
 */
public final class BlockColors {
    private static final Map<Block, BlockColor> COLORS = new HashMap<>();

    private BlockColors() {}

    public static void register(BlockColor color, Block... blocks) { for (Block block : blocks) COLORS.put(block, color); }

    public static BlockColor get(Block block) { return COLORS.get(block); }
}
