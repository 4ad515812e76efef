// Stand-in for Minecraft's BlockPlaceContext: where a block item places its block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;

    public BlockPlaceContext(UseOnContext context) {
        super(context);
        BlockPos clicked = super.getClickedPos();
        this.pos = getLevel().m_8055_(clicked).m_247087_() ? clicked : clicked.m_121945_(getClickedFace());
    }

    @Override public BlockPos getClickedPos() { return pos; }

    public boolean canPlace() { return getLevel().m_8055_(pos).m_247087_(); }
}
