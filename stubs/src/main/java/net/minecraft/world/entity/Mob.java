// Stand-in for Minecraft's Mob: goals, a target, looking and moving at it, and the melee attack.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity implements Targeting {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final LookControl lookControl = new LookControl(this);
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    protected void m_8099_() {}

    public LookControl m_21563_() { return lookControl; }

    public PathNavigation m_21573_() { return navigation; }

    @Override public LivingEntity m_5448_() { return target; }

    public void m_6710_(LivingEntity target) { this.target = target; }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /** A player's right click on this mob. */
    public InteractionResult interact(Player player, InteractionHand hand) { return m_6071_(player, hand); }

    /** As vanilla: the attack damage, then the attack knockback pushing the target away along this mob's facing. */
    @Override
    public boolean m_7327_(Entity target) {
        float damage = (float) getAttributeValue(Attributes.f_22281_);
        float knockback = (float) getAttributeValue(Attributes.f_22282_);
        boolean hurt = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hurt && knockback > 0 && target instanceof LivingEntity living) {
            double yaw = Math.toRadians(m_146908_());
            living.m_147240_(knockback * 0.5F, Math.sin(yaw), -Math.cos(yaw));
        }
        return hurt;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (target != null && (target.isDeadOrDying() || target.isRemoved())) target = null;
        // Goals tick in every aiStep here, while vanilla ticks them from serverAiStep.
        f_21346_.tick();
        f_21345_.tick();
    }
}
