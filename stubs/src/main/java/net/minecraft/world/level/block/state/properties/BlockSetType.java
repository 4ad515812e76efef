// Stand-in for Minecraft's BlockSetType: a door's material set (iron doors do not open by hand).
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name, boolean canOpenByHand) {
    public static final BlockSetType f_271132_ = new BlockSetType("iron", false);
}
