// Stand-in for Minecraft's BlockBehaviour: a block's properties and the behaviour its states delegate to.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public Properties properties() { return properties; }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.air ? new VoxelShape(0, 0, 0, 0, 0, 0) : Block.m_49796_(0, 0, 0, 16, 16, 16);
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }

    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moving) {}

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }

    /** Vanilla's formula: tool speed over hardness, divided by 30 with the right tool and 100 without. */
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        if (properties.destroyTime < 0) return 0.0F;
        boolean harvests = !properties.requiresCorrectTool || player.m_21205_().isCorrectToolFor(state);
        // Uses the held item's speed alone; vanilla's player speed also folds in efficiency, haste
        // and the penalties for being in water or off the ground.
        return player.m_21205_().getDestroySpeed(state) / properties.destroyTime / (harvests ? 30 : 100);
    }

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean requiresCorrectTool;
        boolean randomTicks;
        boolean air;
        boolean replaceable;
        Fluid fluid = Fluid.EMPTY;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        SoundType soundType = SoundType.f_56742_;
        MapColor mapColor = MapColor.NONE;

        public static Properties m_284310_() { return new Properties(); }

        public static Properties m_60926_(BlockBehaviour block) {
            // Leaves air, replaceable and the fluid at their defaults; vanilla's copy carries
            // these too.
            Properties source = block.properties, copy = new Properties();
            copy.destroyTime = source.destroyTime;
            copy.explosionResistance = source.explosionResistance;
            copy.hasCollision = source.hasCollision;
            copy.canOcclude = source.canOcclude;
            copy.requiresCorrectTool = source.requiresCorrectTool;
            copy.randomTicks = source.randomTicks;
            copy.lightEmission = source.lightEmission;
            copy.soundType = source.soundType;
            copy.mapColor = source.mapColor;
            return copy;
        }

        public Properties m_284180_(MapColor color) { mapColor = color; return this; }

        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; }

        public Properties m_60955_() { canOcclude = false; return this; }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }

        public Properties m_60966_() { return m_60978_(0.0F); }

        public Properties m_60918_(SoundType sound) { soundType = sound; return this; }

        public Properties m_60953_(ToIntFunction<BlockState> light) { lightEmission = light; return this; }

        public Properties m_60977_() { randomTicks = true; return this; }

        public Properties m_60999_() { requiresCorrectTool = true; return this; }

        public Properties air() { air = true; replaceable = true; hasCollision = false; return this; }

        public Properties replaceable() { replaceable = true; return this; }

        public Properties liquid(Fluid fluid) { this.fluid = fluid; replaceable = true; hasCollision = false; return this; }

        public float destroyTime() { return destroyTime; }

        public float explosionResistance() { return explosionResistance; }

        public boolean hasCollision() { return hasCollision; }

        public boolean requiresCorrectTool() { return requiresCorrectTool; }

        public int lightEmission(BlockState state) { return lightEmission.applyAsInt(state); }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

        public Block m_60734_() { return owner; }

        public boolean m_60713_(Block block) { return owner == block; }

        public boolean m_204336_(TagKey<Block> tag) { return owner.isIn(tag); }

        public boolean m_60795_() { return owner.properties().air; }

        public boolean m_247087_() { return owner.properties().replaceable; }

        public FluidState m_60819_() { return new FluidState(owner.properties().fluid); }

        public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_((BlockState) this, level, pos); }

        public BlockState m_60717_(Rotation rotation) { return owner.m_6843_((BlockState) this, rotation); }

        /** Heightmap test: a block that stops movement, or holds a fluid. */
        public boolean blocksMotion() { return owner.properties().hasCollision || !m_60819_().m_76178_(); }
    }
}
