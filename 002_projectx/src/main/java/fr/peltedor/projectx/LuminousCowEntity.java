/*
 * A Cow subclass, animated through GeckoLib, that fights back when provoked and turns
 * Items.f_42399_ into luminous stew. angerAt starts a 600-tick countdown and passes the player to
 * m_6710_. The overridden m_8107_ counts that down and drops a Player target at zero, while the
 * goals added in m_8099_ do the fighting. Hits that land in m_7327_ add a push, and the animation
 * controller reads f_20911_ and movement to pick a clip.
 */
package fr.peltedor.projectx;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Vache agressive quand on la provoque ; un bol utilisé dessus donne un ragoût luminescent.
 */
public final class LuminousCowEntity extends Cow implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.luminous_cow.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.luminous_cow.walk");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("animation.luminous_cow.attack");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Ticks of provoked hostility still left, where 0 means no countdown is running; only angerAt
     * sets it, always to 600.
     */
    private int angerTicks;

    public LuminousCowEntity(EntityType<? extends Cow> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_28307_() {
        return Cow.m_28307_().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22281_, 9.0)
                .m_22268_(Attributes.f_22282_, 1.0).m_22268_(Attributes.f_22279_, 0.25);
    }

    @Override protected void m_8099_() {
        super.m_8099_();
        // Priority 0 puts the melee goal ahead of anything super.m_8099_ added to this selector;
        // 1.25 is its speed modifier.
        this.f_21345_.m_25352_(0, new MeleeAttackGoal(this, 1.25, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(LuminousCowEntity.class));
    }

    public void angerAt(ServerPlayer player) {
        // Players for which m_7500_ or m_5833_ is true are ignored, leaving angerTicks and the
        // target unchanged.
        if (player.m_7500_() || player.m_5833_()) return;
        this.angerTicks = 600;
        this.m_6710_(player);
    }

    /**
     * The short-circuit order matters: angerTicks is only decremented while positive, so it
     * reaches 0 exactly once, 600 calls after angerAt. At that point only a Player target is
     * cleared and any other target is kept.
     */
    @Override public void m_8107_() { super.m_8107_(); if (!this.m_9236_().f_46443_ && this.angerTicks > 0 && --this.angerTicks == 0 && this.m_5448_() instanceof Player) this.m_6710_(null); }
    /**
     * Only a landed hit on a LivingEntity is pushed, with strength 1.0: a bearing of 0° gives
     * components (0, -1), and 90° gives (1, about 0).
     */
    @Override public boolean m_7327_(Entity target) { boolean hit = super.m_7327_(target); if (hit && target instanceof LivingEntity living) { double bearing = Math.toRadians(this.m_146908_()); living.m_147240_(1.0, Math.sin(bearing), -Math.cos(bearing)); } return hit; }

    @Override public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (held.m_150930_(Items.f_42399_)) {
            if (!this.m_9236_().f_46443_) {
                // When f_35937_ is set the stack is not shrunk, so it never empties and the stew
                // goes to the inventory or the ground.
                if (!player.m_150110_().f_35937_) held.m_41774_(1);
                ItemStack stew = new ItemStack(ProjectXMod.LUMINOUS_STEW.get());
                // Shrinking has to come first. A stack of 1 drops to empty and the stew replaces
                // it in the same hand; a stack of 3 keeps 2, and the stew is added with m_36054_
                // or dropped via m_36176_ if that fails.
                if (held.m_41619_()) {
                    player.m_21008_(hand, stew);
                } else if (!player.m_150109_().m_36054_(stew)) {
                    player.m_36176_(stew, false);
                }
                this.m_5496_(SoundEvents.f_12073_, 1.0F, 1.0F);
            }
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    @Override @Nullable public Cow m_142606_(ServerLevel level, AgeableMob partner) { return ProjectXMod.LUMINOUS_COW.get().m_20615_(level); }

    /**
     * f_20911_ wins over movement; otherwise WALK plays while isMoving() is true and IDLE
     * otherwise.
     */
    private PlayState animation(AnimationState<LuminousCowEntity> state) { if (this.f_20911_) return state.setAndContinue(ATTACK); return state.setAndContinue(state.isMoving() ? WALK : IDLE); }
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) { controllers.add(new AnimationController<>(this, "main", 4, this::animation)); }
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }
}
