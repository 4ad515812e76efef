/*
 * Checks luminous stew outcomes, luminous mushroom placement and growth, and the luminous cow of
 * the ProjectX mod in a test Game. eat forces one stew outcome by picking a seed whose first
 * m_188503_(100) draw equals the wanted roll and setting it on the player's random source. done
 * reads an advancement's progress by id in the mod's namespace. luminousFoodRolls runs its rolls
 * in order on one player, so effects, advancements and position carry over unless cleared. The cow
 * test chains stem breaking, attacks, bowl and wheat use, animation frames and renderer resources.
 */
package standin;

import static org.junit.jupiter.api.Assertions.*;

import fr.peltedor.projectx.LuminousCowEntity;
import fr.peltedor.projectx.LuminousCowRenderer;
import fr.peltedor.projectx.ProjectXManager;
import fr.peltedor.projectx.ProjectXMod;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.core.animation.RawAnimation;

/** Jobs X16, X17 and X18. */
class LuminousTest {
    /** Eats a luminous stew with the player's random source set to draw the given roll first. */
    static void eat(Game game, ServerPlayer player, int roll) {
        // Searches seeds upward from 0 until a fresh RandomSource's first m_188503_(100) equals
        // roll, so roll must lie in 0 to 99 or the loop never ends; the forced roll lines up only
        // if the stew's first draw from the player's source is that same call.
        long seed = 0;
        while (RandomSource.create(seed).m_188503_(100) != roll) seed++;
        player.m_217043_().setSeed(seed);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ProjectXMod.LUMINOUS_STEW.get()));
        game.eat(player, InteractionHand.MAIN_HAND);
        // Every roll must leave Items.f_42399_ in the main hand after eating.
        assertSame(Items.f_42399_, player.m_21205_().getItem());
    }

    static boolean done(Game game, ServerPlayer player, String advancement) {
        return player.m_8960_().isDone(game.server().m_129889_().m_136041_(new ResourceLocation(ProjectXMod.MODID, advancement)));
    }

    @Test
    void luminousFoodRolls() {
        Game game = Game.start(6);
        ServerPlayer player = ExpeditionTest.inNewEarth(game);
        // Roll 10 leaves the player with no active effect at all.
        eat(game, player, 10);
        assertTrue(player.getActiveEffectsMap().isEmpty());
        // Roll 35 gives amplifier 1 of MobEffects.f_19605_ plus the food lock effect, whose
        // m_19557_ reads 600.
        eat(game, player, 35);
        MobEffectInstance regeneration = player.m_21124_(MobEffects.f_19605_);
        assertEquals(1, regeneration.getAmplifier());
        assertEquals(600, player.m_21124_(ProjectXMod.LUMINOUS_FOOD_LOCK.get()).m_19557_());
        // This first 58 roll comes while the lock from roll 35 is still active and does not earn
        // kind_mushroom; once effects are cleared, the same roll earns it and puts f_42415_ in
        // inventory slot 1.
        eat(game, player, 58);
        assertFalse(done(game, player, "kind_mushroom"));
        player.getActiveEffectsMap().clear();
        eat(game, player, 58);
        assertTrue(done(game, player, "kind_mushroom"));
        assertSame(Items.f_42415_, player.m_150109_().items[1].getItem());
        // Roll 55 applies MobEffects.f_19614_ at amplifier 4 and earns poissard.
        eat(game, player, 55);
        assertEquals(4, player.m_21124_(MobEffects.f_19614_).getAmplifier());
        assertTrue(done(game, player, "poissard"));
        player.getActiveEffectsMap().clear();
        // Roll 56 inside New Earth only posts the chat line asserted below; the same roll in the
        // overworld at the end of the test moves the player instead.
        eat(game, player, 56);
        assertEquals("Le champignon cherche quelque chose... mais ne trouve rien.", player.messages().get(player.messages().size() - 1).getString());
        ExpeditionTest.power(game);
        game.tick(40);
        // After ExpeditionTest.power and 40 ticks, roll 62 earns what_return, leaves no current
        // expedition and keeps the player in NEW_EARTH.
        eat(game, player, 62);
        assertTrue(done(game, player, "what_return"));
        assertNull(ProjectXManager.currentExpedition());
        assertSame(game.level(ProjectXMod.NEW_EARTH), player.m_9236_());
        player.getActiveEffectsMap().clear();
        float health = player.m_21223_();
        // Roll 97 costs exactly 2 health over 50 ticks and leaves radiation with 150 on m_19557_.
        eat(game, player, 97);
        game.tick(50);
        assertEquals(health - 2, player.m_21223_());
        assertEquals(150, player.m_21124_(ProjectXMod.RADIATION.get()).m_19557_());
        player.getActiveEffectsMap().clear();
        // From (0.5, 64, 0.5) in the overworld, roll 56 must move the player to a horizontal
        // distance from the origin of 1280 to 2816 blocks and earn one_percent; the message prints
        // the distance on failure.
        player.m_8999_(game.level(Level.f_46428_), 0.5, 64, 0.5, 0, 0);
        eat(game, player, 56);
        double distance = Math.hypot(player.m_20185_(), player.m_20189_());
        assertTrue(distance >= 1280 && distance <= 2816 && done(game, player, "one_percent"), "" + distance);
    }

    @Test
    void luminousMushroomGroundAndBoneMeal() {
        Game game = Game.start(6);
        ServerLevel forest = game.level(fr.peltedor.projectx.ExpeditionCatalog.find("foret_bioluminescente").key());
        ServerLevel plains = game.level(Level.f_46428_);
        BlockState small = ProjectXMod.LUMINOUS_MUSHROOM.get().m_49966_();
        BlockPos pos = new BlockPos(0, 64, 0), cramped = new BlockPos(8, 64, 8);
        // In the forest level, the small mushroom must pass its m_60710_ check on f_50440_ and
        // f_50493_ but fail on f_50069_.
        for (var ground : new net.minecraft.world.level.block.Block[] {Blocks.f_50440_, Blocks.f_50493_, Blocks.f_50069_}) {
            forest.m_7731_(pos.m_7495_(), ground.m_49966_(), 3);
            assertEquals(ground != Blocks.f_50069_, small.m_60710_(forest, pos));
        }
        forest.m_7731_(pos.m_7495_(), Blocks.f_50440_.m_49966_(), 3);
        forest.m_7731_(pos, small, 3);
        // The mushroom at cramped gets f_50069_ at cramped.m_6630_(2); it must still be the small
        // block after the loop, even though each boneMeal on it returns true.
        forest.m_7731_(cramped, small, 3);
        forest.m_7731_(cramped.m_6630_(2), Blocks.f_50069_.m_49966_(), 3);
        plains.m_7731_(pos, small, 3);
        // The same mushroom in the overworld plains level refuses bone meal.
        assertFalse(game.boneMeal(plains, pos));
        // Forty passes give the open mushroom repeated chances to grow; the guard stops feeding
        // pos once it no longer holds the small mushroom block.
        for (int i = 0; i < 40; i++) {
            assertTrue(game.boneMeal(forest, cramped));
            if (forest.m_8055_(pos).m_60713_(ProjectXMod.LUMINOUS_MUSHROOM.get())) game.boneMeal(forest, pos);
        }
        // After growth the original spot holds a stem; the loop climbs from y 64 through stem
        // blocks and expects the first other block in that column to be the cap.
        assertSame(ProjectXMod.LUMINOUS_MUSHROOM_STEM.get(), forest.m_8055_(pos).m_60734_());
        int top = 64;
        while (forest.m_8055_(new BlockPos(0, top, 0)).m_60713_(ProjectXMod.LUMINOUS_MUSHROOM_STEM.get())) top++;
        assertSame(ProjectXMod.LUMINOUS_MUSHROOM_CAP.get(), forest.m_8055_(new BlockPos(0, top, 0)).m_60734_());
        assertSame(small, forest.m_8055_(cramped));
        // Removing the block under cramped must also clear the mushroom, so its spot then passes
        // m_60795_.
        forest.m_7471_(cramped.m_7495_(), false);
        assertTrue(forest.m_8055_(cramped).m_60795_());
    }

    /** The animation the cow's controller chose when a frame drew it. */
    static RawAnimation animation(Game game, LuminousCowEntity cow) {
        // A frame is rendered first so the controller has a current animation to report; only the
        // first controller is read.
        game.render();
        return cow.getAnimatableInstanceCache().getManager().getControllers().get(0).getCurrentRawAnimation();
    }

    @Test
    @SuppressWarnings("unchecked")
    void luminousCow() {
        Game game = Game.start(6);
        ServerPlayer player = game.join("Steve"), builder = game.join("Builder");
        builder.setCreative(true);
        ServerLevel level = player.m_284548_();
        // The cow stands at x 1.5 beside the stem at (0, 70, 0); the creative builder breaking the
        // stem must leave its m_5448_ null, while the survival player breaking a new stem becomes
        // that value.
        LuminousCowEntity cow = game.spawn(ProjectXMod.LUMINOUS_COW.get(), level, 1.5, 64, 0.5);
        level.m_7731_(new BlockPos(0, 70, 0), ProjectXMod.LUMINOUS_MUSHROOM_STEM.get().m_49966_(), 3);
        assertTrue(game.breakBlock(builder, new BlockPos(0, 70, 0)));
        assertNull(cow.m_5448_());
        level.m_7731_(new BlockPos(0, 70, 0), ProjectXMod.LUMINOUS_MUSHROOM_STEM.get().m_49966_(), 3);
        game.breakBlock(player, new BlockPos(0, 70, 0));
        assertSame(player, cow.m_5448_());
        // With the player at x 0.5, west of the cow, one tick lets the cow take 9 of 20 health and
        // turn the player's x movement negative.
        player.moveTo(0.5, 64, 0.5, 0, 0);
        game.tick(1);
        assertEquals(20.0F - 9.0F, player.m_21223_());
        assertTrue(player.getDeltaMovement().f_82479_ < 0, "pushed west, away from the cow");
        assertEquals(RawAnimation.begin().thenPlay("animation.luminous_cow.attack"), animation(game, cow));

        // Using f_42399_ on the cow turns the survival player's held item into luminous stew,
        // while the creative builder keeps f_42399_ in hand and gets the stew in inventory slot 1.
        for (ServerPlayer who : new ServerPlayer[] {player, builder}) {
            who.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42399_));
            game.interact(who, cow, InteractionHand.MAIN_HAND);
            boolean creative = who == builder;
            assertSame(creative ? Items.f_42399_ : ProjectXMod.LUMINOUS_STEW.get(), who.m_21205_().getItem());
        }
        assertSame(ProjectXMod.LUMINOUS_STEW.get(), builder.m_150109_().items[1].getItem());

        LuminousCowEntity calm = game.spawn(ProjectXMod.LUMINOUS_COW.get(), level, 5.5, 64, 5.5);
        // Two wheat are used, one on each cow, which empties the hand; after one tick a third
        // luminous cow must exist.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.WHEAT, 2));
        game.interact(player, cow, InteractionHand.MAIN_HAND);
        game.interact(player, calm, InteractionHand.MAIN_HAND);
        assertTrue(player.m_21205_().m_41619_());
        game.tick(1);
        assertEquals(3, level.entities().stream().filter(LuminousCowEntity.class::isInstance).count());
        // The calm cow must pick the idle loop while still and the walk loop on the frame after it
        // is moved one block.
        assertEquals(RawAnimation.begin().thenLoop("animation.luminous_cow.idle"), animation(game, calm));
        calm.moveTo(6.5, 64, 5.5, 0, 0);
        assertEquals(RawAnimation.begin().thenLoop("animation.luminous_cow.walk"), animation(game, calm));
        player.moveTo(6.5, 64, 6.5, 0, 0);
        // Health is reset to 20 before the player deals 1 damage to calm; one tick later calm must
        // have dealt the same 9 damage as the first cow.
        player.setHealth(20.0F);
        calm.m_6469_(player.m_269291_().m_269075_(player), 1.0F);
        game.tick(1);
        assertEquals(20.0F - 9.0F, player.m_21223_(), "a hit cow fights back rather than panics");

        // The provider registered for the cow type is cast and built with a fresh Context so the
        // shadow radius and the GeoModel resource paths can be read.
        EntityRendererProvider<LuminousCowEntity> provider = (EntityRendererProvider<LuminousCowEntity>) EntityRenderers.getProvider(ProjectXMod.LUMINOUS_COW.get());
        LuminousCowRenderer renderer = (LuminousCowRenderer) provider.create(new EntityRendererProvider.Context());
        assertEquals(0.7F, renderer.getShadowRadius());
        assertEquals(ProjectXMod.id("geo/luminous_cow.geo.json"), renderer.getGeoModel().getModelResource(cow));
        assertEquals(ProjectXMod.id("textures/entity/luminous_cow.png"), renderer.getGeoModel().getTextureResource(cow));
        assertEquals(ProjectXMod.id("animations/luminous_cow.animation.json"), renderer.getGeoModel().getAnimationResource(cow));
        // The geo and texture files must exist on the test classpath; the animation file is read
        // as text and must name the idle, walk and attack animations that the controller checks
        // above expect.
        for (String file : new String[] {"geo/luminous_cow.geo.json", "textures/entity/luminous_cow.png"}) {
            assertNotNull(LuminousTest.class.getResource("/assets/lonkraft_projectx/" + file), file);
        }
        String animations = Resources.read("assets/lonkraft_projectx/animations/luminous_cow.animation.json");
        for (String name : new String[] {"idle", "walk", "attack"}) assertTrue(animations.contains("\"animation.luminous_cow." + name + "\""), name);
    }
}
