// Stand-in for Minecraft's FluidState: the fluid a block state holds.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record FluidState(Fluid fluid) {
    public boolean m_205070_(TagKey<Fluid> tag) { return fluid.is(tag); }

    public boolean m_76178_() { return fluid == Fluid.EMPTY; }
}
