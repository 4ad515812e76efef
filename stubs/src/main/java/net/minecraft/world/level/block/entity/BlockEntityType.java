// Stand-in for Minecraft's BlockEntityType: the registered kind of a block entity (each block makes its own, see EntityBlock).
package net.minecraft.world.level.block.entity;

import com.mojang.datafixers.types.Type;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<FurnaceBlockEntity> FURNACE = ForgeRegistries.BLOCK_ENTITY_TYPES.register(
            new ResourceLocation("furnace"), Builder.m_155273_(FurnaceBlockEntity::new, Blocks.f_50094_).m_58966_(null));

    private BlockEntityType() {}

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private Builder() {}

        /**
         * Ignores the factory and the blocks, unlike vanilla, whose type keeps both to create
         * entities and check their block.
         */
        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) { return new Builder<>(); }

        public BlockEntityType<T> m_58966_(Type<?> type) { return new BlockEntityType<>(); }
    }
}
