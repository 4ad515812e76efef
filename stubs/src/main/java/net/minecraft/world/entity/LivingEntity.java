// Stand-in for Minecraft's LivingEntity: health, effects, hands, hurt and death, and Forge's living tick event.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    public boolean f_20911_;
    private int swingTime;
    private final AttributeSupplier attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private float health;
    private boolean dead;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        this.health = getMaxHealth();
    }

    public double getAttributeValue(Attribute attribute) { return attributes.getValue(attribute); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.f_22276_); }

    public float m_21223_() { return health; }

    public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }

    public boolean isDeadOrDying() { return health <= 0; }

    public RandomSource m_217043_() { return random; }

    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }

    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }

    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() { return effects; }

    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance existing = effects.get(instance.getEffect());
        if (existing == null) {
            effects.put(instance.getEffect(), instance);
            return true;
        }
        return existing.update(instance);
    }

    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }

    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    public void swing(InteractionHand hand) {
        f_20911_ = true;
        swingTime = 0;
    }

    /** As vanilla's knockback, on the entity's motion (the stand-in has no physics to apply it). */
    public void m_147240_(double strength, double x, double z) {
        double length = Math.sqrt(x * x + z * z);
        if (strength <= 0 || length == 0) return;
        Vec3 old = deltaMovement;
        deltaMovement = new Vec3(old.f_82479_ / 2 - x / length * strength, Math.min(0.4, old.f_82480_ / 2 + strength), old.f_82481_ / 2 - z / length * strength);
    }

    public boolean m_7327_(Entity target) { return false; }

    /** Eats a food item: the food applies and one item is used up. */
    public ItemStack eat(Level level, ItemStack stack) {
        // Only shrinks the stack here; Minecraft also plays the eating sound and applies the
        // food's effects.
        stack.m_41774_(1);
        return stack;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // No hurt cooldown or armour here: in Minecraft a hit during the invulnerable ticks counts
        // only the damage above the last one.
        if (m_9236_().f_46443_ || isDeadOrDying() || isInvulnerableTo(source)) return false;
        if (source.entity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
        }
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    protected boolean isInvulnerableTo(DamageSource source) { return false; }

    public void die(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        onDeath();
    }

    /** What happens to the body: a mob is removed, a player waits to respawn. */
    protected void onDeath() { discard(); }

    public boolean isDead() { return dead; }

    @Override
    public void tick() {
        super.tick();
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        for (MobEffectInstance instance : List.copyOf(effects.values())) {
            if (!instance.tick(this)) effects.remove(instance.getEffect());
        }
        if (f_20911_ && ++swingTime >= 6) f_20911_ = false;
        if (lastHurtByMob != null && f_19797_ - lastHurtByMobTimestamp > 100) lastHurtByMob = null;
        m_8107_();
    }

    public void m_8107_() {}
}
