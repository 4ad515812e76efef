/*
 * Hooks the mod into Forge server, chunk, block, tick, player and travel events. It wires them to
 * the ProjectXManager, NewEarthProcessor, ExpeditionRules and ProjectXSavedData state that it
 * shares with other classes. Per-player timers and flags live in each entity's persistent NBT
 * under keys prefixed with ProjectX, so they are saved with the entity. Dimension rules are
 * enforced in three places: deaths count only in expeditions or one vanilla dimension, survivors
 * are redirected to the NEW_EARTH spawn, and Nether returns send participants into the current
 * expedition. Tick handlers act only on the END phase and only on the server side.
 */
package fr.peltedor.projectx;

import fr.peltedor.celantino.content.CelantinoWorldEvents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerSetSpawnEvent;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ProjectXEvents {
    @SubscribeEvent
    public static void serverStarted(ServerStartedEvent event) {
        // Both session-wide stores are cleared when the server starts, but only the manager is
        // cleared again on stopping.
        ProjectXManager.resetForServerSession();
        NewEarthProcessor.reset();
    }

    @SubscribeEvent
    public static void serverStopping(ServerStoppingEvent event) {
        ProjectXManager.resetForServerSession();
    }

    @SubscribeEvent
    public static void poorCoalFuel(FurnaceFuelBurnTimeEvent event) {
        // Only POOR_COAL gets a fixed burn time of 800 ticks; other fuels keep the burn time the
        // event already carries.
        if (event.getItemStack().m_150930_(ProjectXMod.POOR_COAL.get())) {
            event.setBurnTime(800);
        }
    }

    @SubscribeEvent
    public static void chunkLoaded(ChunkEvent.Load event) {
        if (event.getLevel() instanceof ServerLevel level
                && event.getChunk() instanceof LevelChunk chunk
                && ExpeditionCatalog.isExpedition(level.m_46472_())) {
            // Expedition processing is queued on the server executor instead of running inside the
            // load event; NewEarth enqueueing below happens for every loaded server chunk,
            // expedition or not.
            level.m_7654_().execute(() -> ExpeditionChunkProcessor.process(level, chunk));
        }
        if (event.getLevel() instanceof ServerLevel level && event.getChunk() instanceof LevelChunk chunk) {
            NewEarthProcessor.enqueue(level, chunk);
        }
    }

    @SubscribeEvent
    public static void luminousMushroomBroken(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)
                || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        Block block = event.getState().m_60734_();
        if (block != ProjectXMod.LUMINOUS_MUSHROOM.get()
                && block != ProjectXMod.LUMINOUS_MUSHROOM_STEM.get()
                && block != ProjectXMod.LUMINOUS_MUSHROOM_CAP.get()) {
            return;
        }
        // Any luminous cow within a box grown by 20 blocks around the broken block turns on the
        // breaking player, whichever of the three mushroom blocks was broken.
        AABB alarmZone = new AABB(event.getPos()).m_82400_(20.0D);
        for (LuminousCowEntity cow : level.m_45976_(LuminousCowEntity.class, alarmZone)) {
            cow.angerAt(player);
        }
    }

    @SubscribeEvent
    public static void serverTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        ProjectXManager.tick(event.getServer());
        NewEarthProcessor.tick(event.getServer());
        ProjectXSavedData projectData = ProjectXSavedData.get(event.getServer());
        // The weather call runs until the saved flag is set, and the flag is saved with the world
        // data, so it happens once per world rather than once per session.
        if (!projectData.isWeatherLeakRepaired()) {
            event.getServer().m_129783_().m_8606_(6000, 0, false, false);
            projectData.markWeatherLeakRepaired();
        }
    }

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        // Client-side ticks and non-server players are skipped, so NBT timers and effects change
        // only on the server.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        String id = ExpeditionRules.id(player.m_9236_());
        long now = player.m_9236_().m_46467_();
        CompoundTag data = player.getPersistentData();
        // Radiation applies only while the player is in water inside a dimension whose id is in
        // RADIOACTIVE.
        boolean irradiatedWater = ExpeditionRules.RADIOACTIVE.contains(id) && player.m_20069_();
        if (irradiatedWater) {
            MobEffectInstance radiation = player.m_21124_(ProjectXMod.RADIATION.get());
            // The 60-tick radiation effect is refreshed only when absent or down to 12 ticks or
            // fewer, so it never lapses while the player stays in the water.
            if (radiation == null || radiation.m_19557_() <= 12) {
                player.m_7292_(new MobEffectInstance(ProjectXMod.RADIATION.get(), 60, 1, false, true, true));
            }
            long next = data.m_128454_("ProjectXGeigerNext");
            // A missing ProjectXGeigerNext reads as 0, so the first tick in the water always
            // plays; e.g. at now=5000 the next play is scheduled for 6420.
            if (!data.m_128471_("ProjectXGeigerActive") || now >= next) {
                // Le son du compteur Geiger est relancé à intervalle fixe tant que le joueur reste dans l'eau.
                player.m_6330_(ProjectXMod.GEIGER_SOUND.get(), SoundSource.AMBIENT, 0.65F, 1.0F);
                data.m_128379_("ProjectXGeigerActive", true);
                data.m_128356_("ProjectXGeigerNext", now + 1420L);
            }
        } else {
            // Cleanup runs only if the Geiger flag was set, so dry players in any dimension cost
            // no packets; it removes radiation, stops the looping sound on the client and clears
            // both keys.
            if (data.m_128471_("ProjectXGeigerActive")) {
                player.m_21195_(ProjectXMod.RADIATION.get());
                player.f_8906_.m_9829_(new ClientboundStopSoundPacket(ProjectXMod.GEIGER_SOUND.get().m_11660_(), SoundSource.AMBIENT));
                data.m_128379_("ProjectXGeigerActive", false);
                data.m_128473_("ProjectXGeigerNext");
            }
        }
        if (ExpeditionRules.ANOMALY.contains(id)) {
            long next = data.m_128454_("ProjectXNextAnomaly");
            // A missing key reads as 0, so on entering an anomaly dimension the first effect is
            // delayed 1200 ticks rather than applied at once.
            if (next == 0L) {
                data.m_128356_("ProjectXNextAnomaly", now + 1_200L);
            } else if (now >= next) {
                List<MobEffect> candidates = new ArrayList<>();
                for (MobEffect effect : ForgeRegistries.MOB_EFFECTS.getValues()) {
                    // Candidates are every registered effect for which m_8093_ returns false,
                    // minus radiation; the list is rebuilt on each trigger.
                    if (!effect.m_8093_() && effect != ProjectXMod.RADIATION.get()) {
                        candidates.add(effect);
                    }
                }
                if (!candidates.isEmpty()) {
                    MobEffect chosen = candidates.get(player.m_217043_().m_188503_(candidates.size()));
                    player.m_7292_(new MobEffectInstance(chosen, 200, 0));
                }
                // The next trigger is rescheduled whether or not an effect was chosen, e.g. at
                // now=2400 it fires again at 3600.
                data.m_128356_("ProjectXNextAnomaly", now + 1_200L);
            }
        } else {
            // Leaving an anomaly dimension drops the timer, so coming back restarts the 1200-tick
            // wait.
            data.m_128473_("ProjectXNextAnomaly");
        }
        // Effects last 45 ticks but are reapplied every 20, so both stay active without gaps while
        // in jardin_deden.
        if (id.equals("jardin_deden") && now % 20L == 0L) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 45, 0, false, true, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 45, 0, false, true, true));
        }
    }

    @SubscribeEvent
    public static void evaporateWaterBucket(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().f_46443_ || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        String id = ExpeditionRules.id(player.m_9236_());
        // Only an Items.f_42447_ stack used in a DRY_DESERT dimension is intercepted; every other
        // right-click proceeds normally.
        if (!ExpeditionRules.DRY_DESERT.contains(id) || !event.getItemStack().m_150930_(Items.f_42447_)) {
            return;
        }
        // Cancelling with SUCCESS stops the normal use of the item while still reporting the click
        // as handled.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        // When the f_35937_ ability flag is set the held stack is left unchanged; otherwise it is
        // replaced by one Items.f_42446_.
        if (!player.m_150110_().f_35937_) {
            player.m_21008_(event.getHand(), new ItemStack(Items.f_42446_));
        }
        // The sound and particles play on the block next to the clicked face, where the contents
        // would have gone.
        BlockPosEffect.emitEvaporation((ServerLevel) player.m_9236_(), event.getPos().m_121945_(event.getFace()));
    }

    @SubscribeEvent
    public static void forbiddenMooshroomTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof MushroomCow cow) || cow.m_9236_().f_46443_) {
            return;
        }
        String id = ExpeditionRules.id(cow.m_9236_());
        // Only mooshrooms in ile_interdite act, and only on every fifth tick of their own tick
        // counter, which spreads out the player search.
        if (!id.equals("ile_interdite") || cow.f_19797_ % 5 != 0) {
            return;
        }
        ServerLevel level = (ServerLevel) cow.m_9236_();
        Player target = level.m_45930_(cow, 24.0D);
        // Targets for which m_5833_ or m_7500_ returns true are ignored, and so is the case where
        // no player is within 24 blocks.
        if (target == null || target.m_5833_() || target.m_7500_()) {
            return;
        }
        cow.m_21563_().m_24960_(target, 30.0F, 30.0F);
        cow.m_21573_().m_5624_(target, 1.25D);
        if (cow.m_20280_(target) <= 4.0D) {
            long now = level.m_46467_();
            long lastHit = cow.getPersistentData().m_128454_("ProjectXLastHit");
            // The cow deals 5 damage at most once per 20 ticks; a missing ProjectXLastHit reads as
            // 0, so the first contact hits at once.
            if (now - lastHit >= 20L) {
                target.m_6469_(cow.m_269291_().m_269333_(cow), 5.0F);
                cow.getPersistentData().m_128356_("ProjectXLastHit", now);
            }
        }
    }

    @SubscribeEvent
    public static void clonePlayer(PlayerEvent.Clone event) {
        if (!event.isWasDeath()) {
            return;
        }
        // The original player's capabilities are revived only long enough to read its survivor
        // mark, then invalidated again; deaths only, as dimension changes also clone.
        event.getOriginal().reviveCaps();
        if (ProjectXManager.isSurvivor(event.getOriginal())) {
            ProjectXManager.markSurvivor(event.getEntity());
        }
        event.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public static void playerDied(LivingDeathEvent event) {
        // Arena death marking runs for every living death before any participant filtering.
        CelantinoWorldEvents.lonkraft$forceMarkArenaDeath(event);
        if (!(event.getEntity() instanceof ServerPlayer player) || !ProjectXManager.isParticipant(player)) {
            return;
        }
        // A pending arena respawn means the arena owns this death, so it is not counted for the
        // participant.
        if (CelantinoWorldEvents.lonkraft$hasPendingArenaRespawn(player.m_20148_())) {
            return;
        }
        ResourceKey<Level> dimension = player.m_9236_().m_46472_();
        // Seules les morts en expédition ou dans le Nether comptent pour le participant.
        if (ExpeditionCatalog.isExpedition(dimension) || dimension.equals(Level.f_46429_)) {
            ProjectXManager.participantDied(player);
        }
    }

    @SubscribeEvent
    public static void expeditionBedSet(PlayerSetSpawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // En expédition, le point de réapparition est mémorisé par joueur à la place du spawn vanilla.
        if (event.getNewSpawn() != null
                && event.getSpawnLevel() != null
                && ExpeditionCatalog.isExpedition(event.getSpawnLevel())) {
            String id = ExpeditionCatalog.logicalId(event.getSpawnLevel());
            // The bed is stored per expedition logical id and player UUID, and the event is
            // cancelled so the normal spawn point stays as it was.
            ProjectXSavedData.get(player.f_8924_).setPlayerExpeditionBed(id, player.m_20148_(), event.getNewSpawn());
            event.setCanceled(true);
            player.m_213846_(Component.m_237113_("Point d'arrivée personnel mémorisé pour cette dimension.")
                    .m_130940_(ChatFormatting.GREEN));
        }
    }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        // Only survivors are redirected, and not while an arena respawn is pending.
        if (!(event.getEntity() instanceof ServerPlayer player) || !ProjectXManager.isSurvivor(player)) {
            return;
        }
        if (CelantinoWorldEvents.lonkraft$hasPendingArenaRespawn(player.m_20148_())) {
            return;
        }
        // Players who respawn in the f_46430_ dimension or already in NEW_EARTH keep their respawn
        // spot.
        if (player.m_9236_().m_46472_().equals(Level.f_46430_)) {
            return;
        }
        if (player.m_9236_().m_46472_().equals(ProjectXMod.NEW_EARTH)) {
            return;
        }
        ServerLevel earth = player.f_8924_.m_129880_(ProjectXMod.NEW_EARTH);
        if (earth != null) {
            // Survivors are moved to the centre of the NEW_EARTH shared spawn block, facing yaw 0
            // and pitch 0; if that level is not loaded they stay where they respawned.
            player.m_8999_(earth, earth.m_220360_().m_123341_() + 0.5D, earth.m_220360_().m_123342_(),
                    earth.m_220360_().m_123343_() + 0.5D, 0.0F, 0.0F);
        }
    }

    @SubscribeEvent
    public static void travel(EntityTravelToDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // The checks run in order, so a participant leaving the Nether for the f_46428_ dimension
        // during an expedition goes to the expedition even if also a survivor.
        ResourceKey<Level> from = player.m_9236_().m_46472_();
        ResourceKey<Level> to = event.getDimension();
        // Impossible de rejoindre le Nether depuis Nouvelle Terre.
        if (from.equals(ProjectXMod.NEW_EARTH) && to.equals(Level.f_46429_)) {
            event.setCanceled(true);
            return;
        }
        // Depuis le Nether, un participant revient dans l'expédition en cours au lieu de l'Overworld.
        if (from.equals(Level.f_46429_) && to.equals(Level.f_46428_)
                && ProjectXManager.isParticipant(player)
                && ProjectXManager.currentExpedition() != null) {
            event.setCanceled(true);
            ServerLevel destination = player.f_8924_.m_129880_(ProjectXManager.currentExpedition());
            if (destination != null) {
                // Coordinates are multiplied by 8, e.g. Nether x=100, z=-40 becomes x=800, z=-320
                // in the expedition, while y, yaw and pitch are kept.
                double returnX = player.m_20185_() * 8.0D;
                double returnZ = player.m_20189_() * 8.0D;
                // La téléportation est différée à une tâche du serveur.
                player.f_8924_.execute(() -> player.m_8999_(destination, returnX, player.m_20186_(), returnZ,
                        player.m_146908_(), player.m_146909_()));
            }
            // The original travel stays cancelled even when the expedition level is not loaded, so
            // the player stays put.
            return;
        }
        // Un survivant qui part vers l'Overworld est envoyé au spawn de Nouvelle Terre.
        if (to.equals(Level.f_46428_) && ProjectXManager.isSurvivor(player)) {
            event.setCanceled(true);
            ServerLevel earth = player.f_8924_.m_129880_(ProjectXMod.NEW_EARTH);
            if (earth != null) {
                player.f_8924_.execute(() -> player.m_8999_(earth, earth.m_220360_().m_123341_() + 0.5D,
                        earth.m_220360_().m_123342_(), earth.m_220360_().m_123343_() + 0.5D, player.m_146908_(),
                        player.m_146909_()));
            }
        }
    }

    private static final class BlockPosEffect {
        static void emitEvaporation(ServerLevel level, BlockPos pos) {
            level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.8F, 1.7F);
            level.m_8767_(ParticleTypes.f_123755_, pos.m_123341_() + 0.5D,
                    pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, 12, 0.25D, 0.20D, 0.25D, 0.02D);
        }
    }
}
