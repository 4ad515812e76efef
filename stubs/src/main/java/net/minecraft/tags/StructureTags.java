// Stand-in for Minecraft's StructureTags: the stronghold tag (no structures generate on the stand-in).
package net.minecraft.tags;

import net.minecraft.world.level.levelgen.structure.Structure;

public final class StructureTags {
    public static final TagKey<Structure> f_215882_ = TagKey.create("minecraft:eye_of_ender_located");

    private StructureTags() {}
}
