/*
 * A door that opens and closes only for a player holding one specific item, ignoring redstone,
 * pistons and entity destruction. Each right-click toggles the open property on the server and
 * plays an opening or closing sound. When built with awardRealityKey, each opening by a server
 * player also grants a criterion of the mod's reality_key advancement.
 */
package fr.peltedor.lonkraftdoors;

import java.util.function.Supplier;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;

public final class AccessCardDoorBlock extends DoorBlock {
    /**
     * Resolved on each click rather than at construction, so the door can be built before its key
     * item is registered.
     */
    private final Supplier<? extends Item> requiredKey;
    private final boolean awardRealityKey;

    public AccessCardDoorBlock(
            BlockBehaviour.Properties properties,
            BlockSetType type,
            Supplier<? extends Item> requiredKey,
            boolean awardRealityKey
    ) {
        super(properties, type);
        this.requiredKey = requiredKey;
        this.awardRealityKey = awardRealityKey;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Both boolean properties are forced to false, so a fresh door starts closed whatever the
        // parent placement logic chose.
        BlockState placed = super.m_5573_(context);
        return placed == null ? null : placed
                .m_61124_(f_52727_, false)
                .m_61124_(f_52729_, false);
    }

    @Override
    public InteractionResult m_6227_(
            BlockState state,
            Level level,
            BlockPos position,
            Player player,
            InteractionHand hand,
            BlockHitResult hit
    ) {
        // Any other held item, an empty hand included, fails without toggling.
        if (!player.m_21120_(hand).m_150930_(requiredKey.get()))
            return InteractionResult.FAIL;
        // State changes happen only on the server; the client just returns its sided result.
        if (!level.f_46443_) {
            boolean openingDoor = !state.m_61143_(f_52727_);
            // Only the clicked position is written, with f_52729_ reset to false, using flag value
            // 10.
            level.m_7731_(position, state.m_61124_(f_52727_, openingDoor).m_61124_(f_52729_, false), 10);
            level.m_5594_(
                    null,
                    position,
                    openingDoor ? SoundEvents.f_12056_ : SoundEvents.f_12055_,
                    SoundSource.BLOCKS,
                    1F,
                    0.9F
            );
            if (openingDoor && awardRealityKey && player instanceof ServerPlayer serverPlayer)
                awardRealityKeyAdvancement(serverPlayer);
        }
        // m_19078_ gives the sided success result: success on the client, consume on the server.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    private static void awardRealityKeyAdvancement(ServerPlayer player) {
        // Looks up the advancement "lonkraftdoors:reality_key" in the server's advancement list;
        // if it is absent nothing is granted.
        Advancement advancement = player.f_8924_.m_129889_()
                .m_136041_(new ResourceLocation(LonKraftDoorMod.MOD_ID, "reality_key"));
        if (advancement != null)
            player.m_8960_().m_135988_(advancement, "opened_armored_door");
    }

    @Override
    public void m_6861_(
            BlockState state,
            Level level,
            BlockPos position,
            Block neighbor,
            BlockPos neighborPosition,
            boolean movedByPiston
    ) {
        // No redstone-powered opening: the door is opened only through its matching access card.
    }

    @Override
    public PushReaction getPistonPushReaction(BlockState state) {
        // BLOCK stops pistons from pushing or pulling the door.
        return PushReaction.BLOCK;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos position) {
        // Always true, so the door stays in place even with nothing beneath it.
        return true;
    }

    @Override
    public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos position, Entity entity) {
        // False for every entity.
        return false;
    }
}
