// Stand-in for Forge's Tags: the forge:ores block tag (vanilla ores are in it, see Blocks).
package net.minecraftforge.common;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class Tags {
    private Tags() {}

    public static final class Blocks {
        public static final TagKey<Block> ORES = TagKey.create("forge:ores");

        private Blocks() {}
    }
}
