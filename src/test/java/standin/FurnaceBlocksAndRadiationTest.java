/*
 * Drives a test Game through three checks on the ProjectX mod. First, a player places a calcined
 * furnace and opens it, and it must smelt one raw iron with poor coal at a quarter of the speed of
 * a second furnace. Second, the charred sapling may stay only on ash grounds, and compound X ore
 * yields to one tool. Third, radiation must drain cow health faster at a higher amplifier, yet
 * stop at one health point until difficulty becomes HARD. Each test starts its own Game, and the
 * two helpers change the first player's hand and a furnace's slots.
 */
package standin;

import static org.junit.jupiter.api.Assertions.*;

import fr.peltedor.projectx.CalcinedFurnaceBlockEntity;
import fr.peltedor.projectx.ProjectXMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** Jobs X13, X14 and X15. */
class FurnaceBlocksAndRadiationTest {
    /**
     * Works on the first entry of the server's player list, so with the single player these tests
     * join it returns that same player on every call; a null item puts ItemStack.EMPTY in the main
     * hand instead of building a stack.
     */
    static ServerPlayer holding(Game game, Item item) {
        ServerPlayer player = game.server().m_6846_().m_11314_().get(0);
        player.m_21008_(InteractionHand.MAIN_HAND, item == null ? ItemStack.EMPTY : new ItemStack(item));
        return player;
    }

    /** Ticks until the furnace has smelted one item; answers how many game ticks that took. */
    static int smelt(Game game, AbstractFurnaceBlockEntity furnace) {
        // Slot 0 gets one raw iron and slot 1 one poor coal, so a single smelt uses the whole
        // input.
        furnace.setItem(0, new ItemStack(Items.RAW_IRON));
        furnace.setItem(1, new ItemStack(ProjectXMod.POOR_COAL.get()));
        int ticks = 0;
        // The loop advances one tick per pass and is capped at 2000 passes, so a furnace that
        // never produces output ends the loop and fails the assertSame below rather than hanging
        // the test.
        while (furnace.getItem(2).m_41619_() && ticks < 2000) {
            game.tick(1);
            ticks++;
        }
        assertSame(Items.IRON_INGOT, furnace.getItem(2).getItem());
        return ticks;
    }

    @Test
    void calcinedFurnaceOpensAndSmeltsAtAQuarterOfTheSpeed() {
        Game game = Game.start(4);
        game.join("Steve");
        ServerPlayer player = holding(game, ProjectXMod.CALCINED_FURNACE.get().m_5456_());
        BlockPos pos = new BlockPos(3, 64, 3);
        // The first use places the held furnace item against pos.m_7495_(); emptying the hand
        // before the second use makes it interact with the block at pos, which the menu assertions
        // then check.
        game.useItemOn(player, InteractionHand.MAIN_HAND, pos.m_7495_(), Direction.UP);
        holding(game, null);
        game.useItemOn(player, InteractionHand.MAIN_HAND, pos, Direction.UP);
        CalcinedFurnaceBlockEntity calcined = (CalcinedFurnaceBlockEntity) player.m_9236_().m_7702_(pos);
        assertSame(calcined, ((FurnaceMenu) player.containerMenu).container());
        assertEquals("container.lonkraft_projectx.calcined_furnace", player.containerTitle.getString());
        int calcinedTicks = smelt(game, calcined);
        // Menu data index 1 reads 800 after the calcined smelt, four times the 200 ticks asserted
        // for the second furnace.
        assertEquals(800, ((FurnaceMenu) player.containerMenu).data().get(1));
        player.m_284548_().m_7731_(pos.m_7918_(2, 0, 0), Blocks.f_50094_.m_49966_(), 3);
        int vanillaTicks = smelt(game, (AbstractFurnaceBlockEntity) player.m_9236_().m_7702_(pos.m_7918_(2, 0, 0)));
        assertEquals(200, vanillaTicks);
        // The calcined count is accepted from 797 to 800, a quarter of the 200-tick speed with up
        // to three ticks of slack; the message shows the actual count on failure.
        assertTrue(calcinedTicks >= 797 && calcinedTicks <= 800, "" + calcinedTicks);
    }

    @Test
    void saplingGroundAndCompoundXMining() {
        Game game = Game.start(4);
        ServerLevel level = game.join("Steve").m_284548_();
        BlockPos pos = new BlockPos(0, 70, 0);
        BlockState sapling = ProjectXMod.CHARRED_SAPLING.get().m_49966_();
        level.m_7731_(pos, sapling, 3);
        // The sapling is placed once and each ground replaces the block under it in turn, so the
        // ash grounds come first; the expected outcome for each ground is whether its toString
        // contains "ash", for both the m_60710_ check and the sapling still standing.
        for (Block ground : new Block[] {ProjectXMod.ASH.get(), ProjectXMod.ASH_2.get(), ProjectXMod.ASH_3.get(), Blocks.f_50069_, Blocks.f_50493_}) {
            level.m_7731_(pos.m_7495_(), ground.m_49966_(), 3);
            assertEquals(ground.toString().contains("ash"), sapling.m_60710_(level, pos), ground.toString());
            assertEquals(ground.toString().contains("ash"), level.m_8055_(pos) == sapling, "stands on " + ground);
        }
        BlockState ore = ProjectXMod.COMPOUND_X_ORE.get().m_49966_();
        level.m_7731_(pos, ore, 3);
        // A null tool stands for an empty hand; only f_42395_ must give positive break progress
        // and let breakBlock succeed, and holding is called again before breakBlock so the player
        // holds the same tool for both checks.
        for (Item tool : new Item[] {null, Items.DIAMOND_PICKAXE, Items.f_42395_}) {
            float progress = ore.m_60734_().m_5880_(ore, holding(game, tool), level, pos);
            assertEquals(tool == Items.f_42395_, progress > 0, String.valueOf(tool));
            assertEquals(tool == Items.f_42395_, game.breakBlock(holding(game, tool), pos), String.valueOf(tool));
        }
    }

    @Test
    void radiationHurtsFasterWhenStrongerAndSparesTheLastHeartBelowHard() {
        Game game = Game.start(4);
        ServerLevel level = game.level(Level.f_46428_);
        float[] lost = new float[2];
        // Each amplifier gets a fresh cow with 1000 ticks of radiation, and the health lost after
        // 100 ticks is recorded: 4 at amplifier 0 and 8 at amplifier 1, twice the loss over the
        // same window.
        for (int amplifier = 0; amplifier < 2; amplifier++) {
            Cow cow = game.spawn(EntityType.COW, level, 0.5, 64, 0.5);
            cow.m_7292_(new MobEffectInstance(ProjectXMod.RADIATION.get(), 1000, amplifier));
            game.tick(100);
            lost[amplifier] = cow.getMaxHealth() - cow.m_21223_();
        }
        assertArrayEquals(new float[] {4, 8}, lost);
        // A cow set to 1.0 health must keep exactly 1.0 after 100 radiated ticks at the starting
        // difficulty; switching to HARD then lets 25 more ticks kill it.
        Cow cow = game.spawn(EntityType.COW, level, 0.5, 64, 0.5);
        cow.setHealth(1.0F);
        cow.m_7292_(new MobEffectInstance(ProjectXMod.RADIATION.get(), 1000, 0));
        game.tick(100);
        assertEquals(1.0F, cow.m_21223_());
        game.server().setDifficulty(Difficulty.HARD);
        game.tick(25);
        assertTrue(cow.isDead());
    }
}
