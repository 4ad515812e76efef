/*
 * Exercises per-site player rules of the ProjectX mod in a test Game with seed 2. These cover
 * effects and sounds on certain expedition sites, water buckets on the desert site, hostile
 * mooshrooms on ile_interdite, survivor respawn and travel limits, and a one-time weather clear.
 * goTo looks up a site in ExpeditionCatalog, teleports the player to (0.5, 64, 0.5) in its level
 * and returns that level so blocks can be placed there. One player is reused across sites, so
 * effects and heard sounds are cleared by hand between steps, and plains serves as the site where
 * nothing should happen.
 */
package standin;

import static org.junit.jupiter.api.Assertions.*;

import fr.peltedor.projectx.ExpeditionCatalog;
import fr.peltedor.projectx.ProjectXManager;
import fr.peltedor.projectx.ProjectXMod;
import fr.peltedor.projectx.ProjectXSavedData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Jobs X7, X8, X9, X10 and X12. */
class PlayerRulesTest {
    static ServerLevel goTo(Game game, ServerPlayer player, String site) {
        ServerLevel level = game.level(ExpeditionCatalog.find(site).key());
        player.m_8999_(level, 0.5, 64, 0.5, 0, 0);
        return level;
    }

    @Test
    void perSiteEffects() {
        Game game = Game.start(2);
        ServerPlayer player = game.join("Steve");
        // In terres_irradiees, putting f_49990_ at the player's spot gives radiation amplifier 1
        // and the Geiger sound within one tick; replacing it with f_50016_ removes radiation and
        // sends a stop-sound packet for that sound on AMBIENT.
        ServerLevel irradiated = goTo(game, player, "terres_irradiees");
        irradiated.m_7731_(new BlockPos(0, 64, 0), Blocks.f_49990_.m_49966_(), 3);
        game.tick(1);
        assertEquals(1, player.m_21124_(ProjectXMod.RADIATION.get()).getAmplifier());
        assertTrue(player.heard().contains(ProjectXMod.GEIGER_SOUND.get()));
        irradiated.m_7731_(new BlockPos(0, 64, 0), Blocks.f_50016_.m_49966_(), 3);
        game.tick(1);
        assertFalse(player.m_21023_(ProjectXMod.RADIATION.get()));
        assertTrue(player.f_8906_.sent().contains(new ClientboundStopSoundPacket(ProjectXMod.GEIGER_SOUND.get().m_11660_(), SoundSource.AMBIENT)));

        // 1201 ticks on faille_dimensionnelle must leave at least one effect, but not radiation.
        goTo(game, player, "faille_dimensionnelle");
        game.tick(1201);
        assertFalse(player.getActiveEffectsMap().isEmpty());
        assertFalse(player.m_21023_(ProjectXMod.RADIATION.get()));
        player.getActiveEffectsMap().clear();
        goTo(game, player, "jardin_deden");
        game.tick(20);
        assertTrue(player.m_21023_(MobEffects.f_19605_) && player.m_21023_(MobEffects.f_19618_));
        player.getActiveEffectsMap().clear();
        // On plains the same f_49990_ block must cause no effect and no sound over 1300 ticks.
        goTo(game, player, "plains").m_7731_(new BlockPos(0, 64, 0), Blocks.f_49990_.m_49966_(), 3);
        player.heard().clear();
        game.tick(1300);
        assertTrue(player.getActiveEffectsMap().isEmpty());
        assertTrue(player.heard().isEmpty());
    }

    @Test
    void waterBucketsEvaporateInDryDeserts() {
        Game game = Game.start(2);
        ServerPlayer player = game.join("Steve");
        // Four cases, each site in survival and then creative: on desert the bucket use returns
        // SUCCESS with a sound and a particle, and swaps f_42447_ for f_42446_ only in survival;
        // on plains it returns PASS with neither.
        for (String site : new String[] {"desert", "plains"}) {
            for (boolean creative : new boolean[] {false, true}) {
                ServerLevel level = goTo(game, player, site);
                player.setCreative(creative);
                player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42447_));
                InteractionResult result = game.useItemOn(player, InteractionHand.MAIN_HAND, new BlockPos(2, 63, 2), Direction.UP);
                boolean dry = site.equals("desert");
                assertEquals(dry ? InteractionResult.SUCCESS : InteractionResult.PASS, result);
                assertSame(dry && !creative ? Items.f_42446_ : Items.f_42447_, player.m_21205_().getItem());
                assertEquals(dry, level.sounds().stream().anyMatch(sound -> sound.sound() == SoundEvents.f_11937_));
                assertEquals(dry, level.particles().stream().anyMatch(sent -> sent.type() == ParticleTypes.f_123755_));
            }
        }
    }

    @Test
    void forbiddenIslandMooshroomsAttack() {
        Game game = Game.start(2);
        ServerPlayer player = game.join("Steve");
        game.tick(20);
        for (String site : new String[] {"ile_interdite", "plains"}) {
            for (boolean creative : new boolean[] {false, true}) {
                ServerLevel level = goTo(game, player, site);
                player.setCreative(creative);
                player.setHealth(20.0F);
                MushroomCow cow = game.spawn(EntityType.MOOSHROOM, level, 2.0, 64, 0.5);
                game.tick(25);
                // Only survival on ile_interdite loses health, dropping to 10 of 20 within 25
                // ticks of spawning a mooshroom at x 2.0; each cow is discarded so it cannot act
                // in the next case.
                float expected = site.equals("plains") || creative ? 20.0F : 10.0F;
                assertEquals(expected, player.m_21223_(), site + " " + creative);
                cow.discard();
            }
        }
    }

    @Test
    void survivorsAndTravel() {
        Game game = Game.start(2);
        ServerPlayer player = game.join("Steve");
        ServerLevel earth = game.level(ProjectXMod.NEW_EARTH), nether = game.level(Level.f_46429_);
        // The survivor mark is set before the 100-damage kill, and respawn must put the player in
        // NEW_EARTH at (40, 64, -24), the point just passed to m_8733_ on the overworld.
        ProjectXManager.markSurvivor(player);
        game.level(Level.f_46428_).m_8733_(new BlockPos(40, 64, -24), 0.0F);
        player.m_6469_(player.m_269291_().m_269425_(), 100.0F);
        ServerPlayer survivor = game.respawn(player);
        assertTrue(ProjectXManager.isSurvivor(survivor));
        assertSame(earth, survivor.m_9236_());
        assertEquals(new BlockPos(40, 64, -24), survivor.m_20183_());
        // Travel from NEW_EARTH to f_46429_ and from f_46430_ to the overworld are both refused,
        // and after the second one a tick returns the survivor to the respawn point.
        assertFalse(game.travel(survivor, Level.f_46429_));
        assertSame(earth, survivor.m_9236_());
        survivor.m_8999_(game.level(Level.f_46430_), 16, 50, 16, 0, 0);
        assertFalse(game.travel(survivor, Level.f_46428_));
        game.tick(1);
        assertSame(earth, survivor.m_9236_());
        assertEquals(new BlockPos(40, 64, -24), survivor.m_20183_());

        // Once the multiverse machine stands at ExpeditionTest.TELEPORTER and is powered, the
        // refused travel from f_46429_ at (10.5, 20.5) lands the survivor in the current
        // expedition at x 84 and z 164.
        earth.m_7731_(ExpeditionTest.TELEPORTER, ProjectXMod.MULTIVERSE_MACHINE.get().m_49966_(), 3);
        ExpeditionTest.power(game);
        game.tick(40);
        survivor.m_8999_(nether, 10.5, 50, 20.5, 0, 0);
        assertFalse(game.travel(survivor, Level.f_46428_));
        game.tick(1);
        assertSame(game.level(ProjectXManager.currentExpedition()), survivor.m_9236_());
        assertEquals(84.0, survivor.m_20185_());
        assertEquals(164.0, survivor.m_20189_());
    }

    @Test
    void weatherIsClearedOnce() {
        Game game = Game.start(2);
        game.tick(1);
        // The first tick sets the overworld clear-weather time to 6000 and marks the leak repaired
        // in ProjectXSavedData.
        assertEquals(6000, game.level(Level.f_46428_).getClearWeatherTime());
        assertTrue(ProjectXSavedData.get(game.server()).isWeatherLeakRepaired());
        // After restart the repaired flag is kept, and one tick leaves the clear-weather time at
        // 0.
        Game again = game.restart();
        again.tick(1);
        assertEquals(0, again.level(Level.f_46428_).getClearWeatherTime());
    }
}
