// Stand-in for Minecraft's BlockTags: the block tags the mods test.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_144274_ = TagKey.create("minecraft:dirt");

    private BlockTags() {}
}
