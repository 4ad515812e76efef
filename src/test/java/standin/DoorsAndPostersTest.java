/*
 * Tests bunker posters and the lonkraftdoors doors through item use and block breaking. FLOOR at
 * (3,63,0) is the block a door is placed on. The lower half is then at FLOOR.m_7494_() and the
 * upper half at FLOOR.m_6630_(2), and open asserts that both halves agree. holding gives the first
 * listed player an item, or an empty hand for null.
 */
package standin;

import static org.junit.jupiter.api.Assertions.*;

import fr.peltedor.bunkerblock.BunkerBlockMod;
import fr.peltedor.lonkraftdoors.LonKraftDoorMod;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.junit.jupiter.api.Test;

/** Jobs B2, D2 and D3. */
class DoorsAndPostersTest {
    static final BlockPos FLOOR = new BlockPos(3, 63, 0);

    static ServerPlayer holding(Game game, Item item) {
        ServerPlayer player = game.server().m_6846_().m_11314_().get(0);
        player.m_21008_(InteractionHand.MAIN_HAND, item == null ? ItemStack.EMPTY : new ItemStack(item));
        return player;
    }

    static boolean open(ServerLevel level) {
        boolean lower = level.m_8055_(FLOOR.m_7494_()).m_61143_(DoorBlock.f_52727_);
        assertEquals(lower, level.m_8055_(FLOOR.m_6630_(2)).m_61143_(DoorBlock.f_52727_));
        return lower;
    }

    @Test
    void posterFacesThePlayerWithItsImageShape() {
        Game game = Game.start(1);
        ServerPlayer player = game.join("Steve");
        // The poster is placed against the west face of stone at (2,64,0), so it lands at (1,64,0)
        // and must face WEST.
        player.moveTo(0.5, 64, 0.5, -90.0F, 0.0F);
        ServerLevel level = player.m_284548_();
        level.m_7731_(new BlockPos(2, 64, 0), Blocks.f_50069_.m_49966_(), 3);
        holding(game, BunkerBlockMod.POSTER_ENERGIE_NUCLEAIRE.get().m_5456_());
        game.useItemOn(player, InteractionHand.MAIN_HAND, new BlockPos(2, 64, 0), Direction.WEST);
        BlockState poster = level.m_8055_(new BlockPos(1, 64, 0));
        assertEquals(Direction.WEST, poster.m_61143_(HorizontalDirectionalBlock.f_54117_));
        VoxelShape shape = poster.m_60734_().m_5940_(poster, level, new BlockPos(1, 64, 0), null);
        // In sixteenths of a block, a west-facing poster is a thin plate from x=15 to the block
        // edge. It reaches y=16 and spans z from about 2.51 to 13.49.
        assertEquals(15.0, shape.minX() * 16, 1e-9);
        assertEquals(16.0, shape.maxY() * 16, 1e-9);
        assertEquals(2.51, shape.minZ() * 16, 0.01);
        assertEquals(13.49, shape.maxZ() * 16, 0.01);
        // A clockwise 90 rotation turns WEST into NORTH. FRONT_BACK mirroring flips it to EAST,
        // and LEFT_RIGHT leaves WEST unchanged.
        assertEquals(Direction.NORTH, poster.m_60717_(Rotation.CLOCKWISE_90).m_61143_(HorizontalDirectionalBlock.f_54117_));
        assertEquals(Direction.EAST, poster.m_60734_().m_6943_(poster, Mirror.FRONT_BACK).m_61143_(HorizontalDirectionalBlock.f_54117_));
        assertEquals(Direction.WEST, poster.m_60734_().m_6943_(poster, Mirror.LEFT_RIGHT).m_61143_(HorizontalDirectionalBlock.f_54117_));
    }

    @Test
    void cardDoorOpensOnlyWithItsCard() {
        Game game = Game.start(1);
        ServerPlayer player = game.join("Steve");
        ServerLevel level = player.m_284548_();
        holding(game, LonKraftDoorMod.ACCESS_DOOR_1_ITEM.get());
        game.useItemOn(player, InteractionHand.MAIN_HAND, FLOOR, Direction.UP);
        assertFalse(open(level));
        holding(game, LonKraftDoorMod.DOOR_1_ACCESS_CARD.get());
        game.useItemOn(player, InteractionHand.MAIN_HAND, FLOOR.m_6630_(2), Direction.NORTH);
        assertTrue(open(level));
        assertEquals(SoundEvents.f_12056_, level.sounds().get(level.sounds().size() - 1).sound());
        game.useItemOn(player, InteractionHand.MAIN_HAND, FLOOR.m_7494_(), Direction.NORTH);
        assertFalse(open(level));
        assertEquals(SoundEvents.f_12055_, level.sounds().get(level.sounds().size() - 1).sound());
        for (Item other : new Item[] {LonKraftDoorMod.ACCESS_LEVEL_X.get(), null}) {
            holding(game, other);
            assertFalse(game.useItemOn(player, InteractionHand.MAIN_HAND, FLOOR.m_7494_(), Direction.NORTH).consumesAction());
            assertFalse(open(level));
        }
        assertEquals(2, level.sounds().size());
        level.m_7731_(FLOOR.m_7918_(1, 1, 0), Blocks.REDSTONE_BLOCK.m_49966_(), 3);
        assertFalse(open(level));
        Advancement realityKey = game.server().m_129889_().m_136041_(new ResourceLocation("lonkraftdoors:reality_key"));
        assertFalse(player.m_8960_().isDone(realityKey));
    }

    @Test
    void armoredDoorAwardsRealityKeyAndNoDoorBreaks() {
        Game game = Game.start(1);
        ServerPlayer player = game.join("Steve");
        ServerLevel level = player.m_284548_();
        holding(game, LonKraftDoorMod.ARMORED_DOOR_ITEM.get());
        game.useItemOn(player, InteractionHand.MAIN_HAND, FLOOR, Direction.UP);
        holding(game, LonKraftDoorMod.ACCESS_LEVEL_X.get());
        game.useItemOn(player, InteractionHand.MAIN_HAND, FLOOR.m_7494_(), Direction.NORTH);
        assertTrue(open(level));
        assertTrue(player.m_8960_().isDone(game.server().m_129889_().m_136041_(new ResourceLocation("lonkraftdoors:reality_key"))));
        level.m_7731_(FLOOR.m_7918_(2, 1, 0), LonKraftDoorMod.ACCESS_DOOR_1.get().m_49966_(), 3);
        level.m_7731_(FLOOR.m_7918_(4, 1, 0), LonKraftDoorMod.CELANTINO_DOOR.get().m_49966_(), 3);
        player.setCreative(true);
        for (BlockPos pos : new BlockPos[] {FLOOR.m_7494_(), FLOOR.m_7918_(2, 1, 0), FLOOR.m_7918_(4, 1, 0)}) {
            BlockState before = level.m_8055_(pos);
            assertFalse(game.breakBlock(player, pos));
            assertSame(before, level.m_8055_(pos));
        }
    }
}
