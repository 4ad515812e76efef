// Stand-in for Minecraft's Entity, with Forge's persistent data: a position in a level, no physics.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.commands.CommandSource;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements CommandSource {
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    public float f_19789_;
    public int f_19797_;
    protected final RandomSource random = RandomSource.create(new java.util.Random().nextLong());
    private final EntityType<?> type;
    private Level level;
    private double x, y, z, xo, zo;
    private float yRot, xRot;
    private UUID uuid = UUID.randomUUID();
    private CompoundTag persistentData = new CompoundTag();
    private boolean removed;
    protected Vec3 deltaMovement = new Vec3(0, 0, 0);

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }

    public Level m_9236_() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public BlockPos m_20183_() { return BlockPos.m_274446_(new Vec3(x, y, z)); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public UUID m_20148_() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public CompoundTag getPersistentData() { return persistentData; }

    /**
     * Empty here, while Forge's revives the entity's capabilities.
     */
    public void reviveCaps() {}

    /**
     * Empty here, while Forge's invalidates the entity's capabilities.
     */
    public void invalidateCaps() {}

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Tests the fluid at its block right now, while vanilla returns a flag that its tick updates.
     */
    public boolean m_20069_() { return level.m_6425_(m_20183_()).m_205070_(FluidTags.f_13131_); }

    /** The stand-in has no portal blocks for a cooldown to guard. */
    public void m_20091_() {}

    /**
     * Always false here, while vanilla compares its permission level of 0 with the one asked for,
     * so level 0 passes.
     */
    public boolean m_20310_(int level) { return false; }

    public DamageSources m_269291_() { return DAMAGE_SOURCES; }

    /**
     * Always uses the neutral source with no silent check, while vanilla uses getSoundSource and
     * skips silent entities.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_5594_(null, m_20183_(), sound, SoundSource.NEUTRAL, volume, pitch);
    }

    public boolean m_5833_() { return false; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    @Override public void m_213846_(Component message) {}

    public boolean isRemoved() { return removed; }

    public void discard() {
        removed = true;
        level.entities().remove(this);
    }

    /** Whether it moved across the ground since its last tick began, which is what drives a walk animation. */
    public boolean movedSinceTick() { return x != xo || z != zo; }

    /** One game tick of this entity. */
    public void tick() {
        f_19797_++;
        xo = x;
        zo = z;
    }
}
