// Stand-in for Minecraft's Animal: fed wheat, falls in love and breeds with a partner in love nearby; spawns on grass.
package net.minecraft.world.entity.animal;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public abstract class Animal extends AgeableMob {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    /** As vanilla: its food (wheat) used on it puts it in love for 600 ticks, the food used up but in creative. */
    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!stack.m_150930_(Items.WHEAT) || inLove > 0) return super.m_6071_(player, hand);
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        inLove = 600;
        return InteractionResult.SUCCESS;
    }

    /** In love, it breeds with an animal of its own class in love within 8 blocks (vanilla's breed goal). */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (inLove <= 0 || --inLove == 0 || !(m_9236_() instanceof ServerLevel level)) return;
        AABB near = new AABB(m_20185_(), m_20186_(), m_20189_(), m_20185_(), m_20186_(), m_20189_()).m_82400_(8.0);
        for (Animal partner : level.m_45976_(getClass(), near)) {
            if (partner != this && partner.inLove > 0) {
                spawnChildFromBreeding(level, partner);
                return;
            }
        }
    }

    public static boolean m_218104_(EntityType<? extends Animal> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50440_);
    }

    /** Breeding: the offspring this animal and its partner make, added beside them; both are no longer in love. */
    public AgeableMob spawnChildFromBreeding(ServerLevel level, Animal partner) {
        inLove = partner.inLove = 0;
        AgeableMob child = m_142606_(level, partner);
        if (child != null) {
            child.moveTo(m_20185_(), m_20186_(), m_20189_(), 0.0F, 0.0F);
            level.addFreshEntity(child);
        }
        return child;
    }
}
