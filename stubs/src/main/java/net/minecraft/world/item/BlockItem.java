// Stand-in for Minecraft's BlockItem: places its block where the player clicks.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        bindBlock(block, this);
    }

    public Block getBlock() { return block; }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        if (!place.canPlace()) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(place);
        Level level = place.getLevel();
        if (state == null || !state.m_60710_(level, place.getClickedPos())) return InteractionResult.FAIL;
        // Places with no sound, game event or block-entity data here, unlike vanilla's place.
        level.m_7731_(place.getClickedPos(), state, 11);
        block.setPlacedBy(level, place.getClickedPos(), level.m_8055_(place.getClickedPos()), place.getPlayer(), place.getItemInHand());
        if (place.getPlayer() == null || !place.getPlayer().m_150110_().f_35937_) place.getItemInHand().m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
