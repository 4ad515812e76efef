// Stand-in for Minecraft's RedStoneOreBlock (its state properties play no part here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class RedStoneOreBlock extends Block {
    public RedStoneOreBlock(BlockBehaviour.Properties properties) { super(properties); }
}
