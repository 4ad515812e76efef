// Stand-in for Minecraft's Structure: only the type structure tags name (no structures generate on the stand-in).
package net.minecraft.world.level.levelgen.structure;

public final class Structure {
    private Structure() {}
}
