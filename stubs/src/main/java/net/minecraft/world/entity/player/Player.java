// Stand-in for Minecraft's Player, with Forge's player tick events.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        setUUID(profile.getId());
    }

    public GameProfile m_36316_() { return profile; }

    public Inventory m_150109_() { return inventory; }

    public Abilities m_150110_() { return abilities; }

    public abstract boolean m_7500_();

    @Override public abstract boolean m_5833_();

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : super.m_21120_(hand);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items[inventory.selected] = stack;
        else super.m_21008_(hand, stack);
    }

    /**
     * The item just appears 1.3 above the feet, with no throw motion or pickup delay, unlike
     * vanilla.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = EntityType.ITEM.m_20615_(m_9236_());
        item.setItem(stack);
        item.moveTo(m_20185_(), m_20186_() + 1.3, m_20189_(), 0.0F, 0.0F);
        m_9236_().addFreshEntity(item);
        return item;
    }

    public OptionalInt m_5893_(MenuProvider provider) { return OptionalInt.empty(); }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /**
     * Only uses up one item (none in creative), while vanilla also feeds the food data and plays a
     * sound.
     */
    @Override
    public ItemStack eat(Level level, ItemStack stack) {
        if (!abilities.f_35937_) stack.m_41774_(1);
        return stack;
    }

    /**
     * Every source is refused while the invulnerable ability is set, while vanilla also weighs the
     * source.
     */
    @Override
    protected boolean isInvulnerableTo(DamageSource source) { return abilities.invulnerable; }

    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
