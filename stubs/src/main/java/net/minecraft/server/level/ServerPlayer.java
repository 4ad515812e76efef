// Stand-in for Minecraft's ServerPlayer (with Forge's hooks): teleports, respawn point, messages, sounds and packets
// kept for reading, menus, permissions; a dead player waits for standin.Game.respawn.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerSetSpawnEvent;

public class ServerPlayer extends Player {
    /** How far around a player chunks load, in chunks. */
    public static final int LOAD_RADIUS = 3;
    private static final String PERSISTED = "PlayerPersisted";

    public final MinecraftServer f_8924_;
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    private final List<Component> messages = new ArrayList<>();
    private final List<SoundEvent> heard = new ArrayList<>();
    private boolean creative;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private BlockPos respawnPosition;
    private int containerCounter;
    public AbstractContainerMenu containerMenu;
    public Component containerTitle;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    public PlayerAdvancements m_8960_() { return f_8924_.m_6846_().getPlayerAdvancements(this); }

    public List<Component> messages() { return messages; }

    public List<SoundEvent> heard() { return heard; }

    public void setCreative(boolean creative) {
        this.creative = creative;
        m_150110_().f_35937_ = creative;
        m_150110_().invulnerable = creative;
    }

    @Override public boolean m_7500_() { return creative; }

    /**
     * Always false here, while Minecraft reports whether the game mode is spectator.
     */
    @Override public boolean m_5833_() { return false; }

    /**
     * Operators count as level 4 here; Minecraft uses each operator's configured level.
     */
    @Override public boolean m_20310_(int level) { return (f_8924_.m_6846_().isOp(m_36316_()) ? 4 : 0) >= level; }

    @Override
    public void m_213846_(Component message) {
        messages.add(message);
        Minecraft client = Minecraft.m_91087_();
        if (client.isBoundTo(this)) client.receiveChat(message);
    }

    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) { heard.add(sound); }

    @Override
    public OptionalInt m_5893_(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        // The counter never wraps and a null menu is still stored, unlike Minecraft, which cycles
        // ids from 1 to 100 and returns empty when createMenu gives null.
        containerMenu = provider.createMenu(++containerCounter, m_150109_(), this);
        containerTitle = provider.getDisplayName();
        return OptionalInt.of(containerCounter);
    }

    /** Vanilla's teleport, with Forge's travel event between levels (a cancelled event leaves the player where it is). */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        if (level != m_9236_() && MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, level.m_46472_()))) return;
        placeIn(level, x, y, z, yaw, pitch);
    }

    /** Through a portal: scaled by the Nether's 8, standing on the surface; null when the travel event is cancelled. */
    public ServerPlayer changeDimension(ServerLevel level) {
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, level.m_46472_()))) return null;
        double scale = (m_9236_().m_46472_().equals(Level.f_46429_) ? 8.0 : 1.0) / (level.m_46472_().equals(Level.f_46429_) ? 8.0 : 1.0);
        double x = m_20185_() * scale, z = m_20189_() * scale;
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z));
        placeIn(level, x, y, z, m_146908_(), m_146909_());
        return this;
    }

    public void placeIn(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        if (level != m_9236_()) {
            m_9236_().entities().remove(this);
            setLevel(level);
            level.entities().add(this);
        }
        moveTo(x, y, z, yaw, pitch);
        level.loadAround(m_20183_(), LOAD_RADIUS);
    }

    /** Vanilla's respawn point, with Forge's spawn-set event (a cancelled event keeps the old point). */
    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerSetSpawnEvent(this, pos == null ? Level.f_46428_ : dimension, pos, forced))) return;
        // The angle, forced flag and sendMessage go unused here; Minecraft stores the first two
        // and may tell the player the point is set.
        respawnDimension = pos == null ? Level.f_46428_ : dimension;
        respawnPosition = pos == null ? null : pos.m_7949_();
    }

    public ResourceKey<Level> getRespawnDimension() { return respawnDimension; }

    public BlockPos getRespawnPosition() { return respawnPosition; }

    /** Forge keeps the "PlayerPersisted" data, the respawn point and the game mode through death. */
    public void restoreFrom(ServerPlayer old) {
        CompoundTag oldData = old.getPersistentData();
        if (oldData.m_128425_(PERSISTED, 10)) getPersistentData().m_128365_(PERSISTED, oldData.m_128469_(PERSISTED).m_6426_());
        // Inventory and experience are not carried over here; Minecraft copies them under
        // keepInventory or on return from the End.
        respawnDimension = old.respawnDimension;
        respawnPosition = old.respawnPosition;
        setCreative(old.creative);
    }

    @Override protected void onDeath() {}

    /** A living player keeps the chunks around it loaded, wherever it moved. */
    @Override
    public void tick() {
        if (isDead()) return;
        m_284548_().loadAround(m_20183_(), LOAD_RADIUS);
        super.tick();
    }
}
