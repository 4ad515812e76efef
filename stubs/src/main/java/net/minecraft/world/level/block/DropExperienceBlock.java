// Stand-in for Minecraft's DropExperienceBlock: an ore with its experience range.
package net.minecraft.world.level.block;

import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class DropExperienceBlock extends Block {
    public DropExperienceBlock(BlockBehaviour.Properties properties, UniformInt experience) { super(properties); }
}
