package fr.peltedor.bunkerblock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A decorative wall poster. Its outline is a thin cuboid against the wall, scaled to
 * the aspect ratio of the image it displays, with the longer side spanning a full block.
 */
public final class PosterBlock extends HorizontalDirectionalBlock {

    /** Depth of the poster against the wall, as a fraction of a block. */
    private static final double THICKNESS = 1.0 / 16.0;

    /**
     * Both sizes are fractions of a block, and the longer image side is 1.0. For example, 351x512
     * gives width 0.686 and height 1.0.
     */
    private final double width;
    private final double height;

    /**
     * @param imageWidth  source texture width in pixels
     * @param imageHeight source texture height in pixels
     */
    public PosterBlock(final int imageWidth, final int imageHeight, final BlockBehaviour.Properties properties) {
        super(properties);
        // Integer pixels divided by a double give fractional results. If both sizes are 0 the
        // results are NaN; if only one is 0, that side has zero length.
        double max = Math.max(imageWidth, imageHeight);
        this.width = imageWidth / max;
        this.height = imageHeight / max;
        // Until a facing is chosen on placement, the default state faces north.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    public BlockState m_5573_(final BlockPlaceContext context) {
        // Face the poster towards the player placing it.
        return this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public VoxelShape m_5940_(final BlockState state, final BlockGetter level, final BlockPos pos, final CollisionContext context) {
        // The outline is centred on the block face. A width of 0.686 gives 0.157 to 0.843, about
        // 2.5 to 13.5 pixels. A 1200x628 poster spans 3.8 to 12.2 pixels vertically.
        double half = width / 2.0;
        double halfH = height / 2.0;
        double min = 0.5 - half;
        double max = 0.5 + half;
        double minY = 0.5 - halfH;
        double maxY = 0.5 + halfH;

        // The poster sits on the side of the block opposite its facing:
        // high Z for a north-facing poster, low Z for a south-facing one, etc.
        return switch (state.m_61143_(f_54117_)) {
            case NORTH -> Block.m_49796_(min * 16, minY * 16, (1 - THICKNESS) * 16, max * 16, maxY * 16, 16);
            case SOUTH -> Block.m_49796_(min * 16, minY * 16, 0, max * 16, maxY * 16, THICKNESS * 16);
            case WEST -> Block.m_49796_((1 - THICKNESS) * 16, minY * 16, min * 16, 16, maxY * 16, max * 16);
            case EAST -> Block.m_49796_(0, minY * 16, min * 16, THICKNESS * 16, maxY * 16, max * 16);
            // Only the four horizontal facings are expected; any other value in the state throws.
            default -> throw new IllegalStateException("Unexpected poster facing");
        };
    }

    @Override
    public BlockState m_6843_(final BlockState state, final Rotation rotation) {
        // Structure rotation only changes the facing. The outline follows on its own, because it
        // is derived from the facing.
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(final BlockState state, final Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
    }

    @Override
    protected void m_7926_(final StateDefinition.Builder<Block, BlockState> builder) {
        // The constructor sets this property on the default state, and that only works if the
        // property is declared here.
        builder.m_61104_(f_54117_);
    }
}
