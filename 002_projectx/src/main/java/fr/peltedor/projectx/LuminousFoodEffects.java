/*
 * Shared eating effects for the luminous foods. apply rolls 0–99 once and walks a table of
 * cumulative thresholds, returning after the first band that matches. Timed outcomes go through
 * applyTimed, which adds the effect plus a LUMINOUS_FOOD_LOCK effect of equal length, and apply
 * checks that lock before rolling. Rare bands call teleportToStronghold, which scans for a
 * brick-floored gap and falls back to the heightmap surface, and award, which grants named
 * advancements.
 */
package fr.peltedor.projectx;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Effets aléatoires du champignon et du ragoût luminescents, tirés sur 100.
 */
public final class LuminousFoodEffects {
    /**
     * The two sets differ only in the value passed to m_38760_: 7 versus 10.
     */
    public static final FoodProperties MUSHROOM_FOOD = new FoodProperties.Builder().m_38760_(7).m_38758_(0.25F).m_38765_().m_38767_();
    public static final FoodProperties STEW_FOOD = new FoodProperties.Builder().m_38760_(10).m_38758_(0.25F).m_38765_().m_38767_();

    public static void apply(ServerPlayer player) {
        // Aucun nouveau tirage tant que le verrou est actif
        if (player.m_21023_(ProjectXMod.LUMINOUS_FOOD_LOCK.get())) return;

        // Band widths out of 100 are 30 for nothing, then 10, 10, 5, 1, 1, 3, 5, 5, 10 and 15,
        // with the last 5 (95–99) falling through to RADIATION. For example, roll 55 passes every
        // bound below 56 and lands in the 100-tick, amplifier-4 band with poissard.
        int roll = player.m_217043_().m_188503_(100);
        // Outcomes that skip applyTimed set no lock, so the next meal rolls again at once; these
        // are this one, the teleport, the item and the forced return.
        if (roll < 30) return;
        if (roll < 40) { applyTimed(player, MobEffects.f_19605_, 600, 1); return; }
        if (roll < 50) { applyTimed(player, MobEffects.f_19617_, 4800, 0); return; }
        if (roll < 55) { applyTimed(player, MobEffects.f_19614_, 300, 0); return; }
        if (roll < 56) { applyTimed(player, MobEffects.f_19614_, 100, 4); award(player, "poissard"); return; }
        // The advancement comes only when a position was found and the player was moved.
        if (roll < 57) { if (teleportToStronghold(player)) award(player, "one_percent"); return; }
        if (roll < 60) { ItemStack diamond = new ItemStack(Items.f_42415_); if (!player.m_150109_().m_36054_(diamond)) player.m_36176_(diamond, false); award(player, "kind_mushroom"); return; }
        // The advancement is awarded before the forced return runs on the player's f_8924_.
        if (roll < 65) { award(player, "what_return"); ProjectXManager.forceReturnFromExpedition(player.f_8924_); return; }
        if (roll < 70) { applyTimed(player, MobEffects.f_19596_, 400, 2); return; }
        if (roll < 80) { applyTimed(player, MobEffects.f_19606_, 12000, 0); return; }
        if (roll < 95) { applyTimed(player, MobEffects.f_19598_, 12000, 0); return; }
        applyTimed(player, ProjectXMod.RADIATION.get(), 200, 0);
    }

    /** Applique l'effet puis un verrou invisible de même durée. */
    private static void applyTimed(ServerPlayer player, MobEffect effect, int duration, int amplifier) {
        player.m_7292_(new MobEffectInstance(effect, duration, amplifier));
        // The lock lasts as long as the effect, so a 12000-tick band blocks new rolls for 12000
        // ticks, which is 10 minutes at 20 ticks per second.
        player.m_7292_(new MobEffectInstance(ProjectXMod.LUMINOUS_FOOD_LOCK.get(), duration, 0, false, false, false));
    }

    private static boolean teleportToStronghold(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BlockPos origin = level.m_215011_(StructureTags.f_215882_, player.m_20183_(), 100, false);
        // A null result sends a chat message and returns false, so apply grants no advancement.
        if (origin == null) { player.m_213846_(Component.m_237113_("Le champignon cherche quelque chose... mais ne trouve rien.")); return false; }
        level.m_46865_(origin);
        BlockPos safe = findStrongholdInterior(level, origin);
        // Adding 0.5 on x and z centres the player on the block, and the current yaw and pitch are
        // kept.
        player.m_8999_(level, safe.m_123341_() + 0.5, safe.m_123342_(), safe.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
        player.f_19789_ = 0.0F;
        return true;
    }

    /** Cherche deux blocs d'air au-dessus d'un sol de briques, sinon la surface. */
    private static BlockPos findStrongholdInterior(ServerLevel level, BlockPos origin) {
        BlockPos.MutableBlockPos scan = new BlockPos.MutableBlockPos();
        // Radii run 0, 4, …, 48, and because x and z step by radius*2, each radius tests only the
        // four corner columns of its square (one column at radius 0). For example, radius 4 tries
        // x = ox±4 and z = oz±4. y spans origin ±24, clamped two above the bottom and three below
        // the top, and is scanned upward, so nearer radii and lower y win.
        for (int radius = 0; radius <= 48; radius += 4)
            for (int y = Math.max(level.m_141937_() + 2, origin.m_123342_() - 24); y <= Math.min(level.m_151558_() - 3, origin.m_123342_() + 24); y++)
                for (int x = origin.m_123341_() - radius; x <= origin.m_123341_() + radius; x += Math.max(1, radius * 2))
                    for (int z = origin.m_123343_() - radius; z <= origin.m_123343_() + radius; z += Math.max(1, radius * 2)) {
                        scan.m_122178_(x, y, z);
                        // Both scan and the block above must pass m_60795_, and the floor must be
                        // one of the four listed blocks; the match is returned through m_7949_
                        // rather than as the mutable scan.
                        if (level.m_8055_(scan).m_60795_() && level.m_8055_(scan.m_7494_()).m_60795_()) {
                            BlockState floor = level.m_8055_(scan.m_7495_());
                            if (floor.m_60713_(Blocks.f_50222_) || floor.m_60713_(Blocks.f_50223_)
                                    || floor.m_60713_(Blocks.f_50224_) || floor.m_60713_(Blocks.f_50176_)) return scan.m_7949_();
                        }
                    }
        // With no match, the result is one block above the heightmap in origin's column.
        int surface = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, origin.m_123341_(), origin.m_123343_()) + 1;
        return new BlockPos(origin.m_123341_(), surface, origin.m_123343_());
    }

    private static void award(ServerPlayer player, String id) {
        // Ids are looked up under the lonkraft_projectx namespace. An unknown id does nothing;
        // otherwise criterion "trigger" is passed to m_135988_.
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(new ResourceLocation("lonkraft_projectx", id));
        if (advancement != null) player.m_8960_().m_135988_(advancement, "trigger");
    }

    private LuminousFoodEffects() {}
}
