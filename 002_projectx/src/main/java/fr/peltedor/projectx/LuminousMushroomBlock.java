/*
 * A small bush-type block that can only stand on BlockTags.f_144274_ and only accepts bonemeal in
 * the dimension whose logical id is foret_bioluminescente. A successful use tries to grow it into
 * a giant through LuminousMushroomGeneration.place.
 */
package fr.peltedor.projectx;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class LuminousMushroomBlock extends BushBlock implements BonemealableBlock {
    /**
     * Measured in sixteenths of a block, the shape is 12.5 wide on x and z, centred, and 13.45
     * high.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(1.75, 0.0, 1.75, 14.25, 13.45, 14.25);
    public LuminousMushroomBlock(BlockBehaviour.Properties properties) { super(properties); }
    @Override protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) { return state.m_204336_(BlockTags.f_144274_); }
    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }

    private static boolean correctDimension(LevelReader level) {
        // Any LevelReader that is not a ServerLevel fails, so client-side checks always return
        // false.
        return level instanceof ServerLevel server && ExpeditionCatalog.logicalId(server.m_46472_()).equals("foret_bioluminescente");
    }

    @Override public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean client) { return correctDimension(level); }
    /**
     * On top of the dimension check, only 40% of attempts go ahead, when m_188501_ comes in below
     * 0.40.
     */
    @Override public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) { return correctDimension(level) && random.m_188501_() < 0.40F; }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // The mushroom is removed first so that place finds its own spot free; if place returns
        // false, the original state is put back with flag 3.
        level.m_7471_(pos, false);
        if (!LuminousMushroomGeneration.place(level, pos, random)) level.m_7731_(pos, state, 3);
    }
}
