// Stand-in for Minecraft's MinecraftServer: its levels, players, saved data, queued tasks, commands and the tick.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final long seed;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final DimensionDataStorage dataStorage;
    private final ServerAdvancementManager advancements;
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private Difficulty difficulty = Difficulty.NORMAL;
    private long gameTime;
    private BlockPos sharedSpawn = BlockPos.m_122022_(0L);

    public MinecraftServer(long seed, DimensionDataStorage dataStorage, ServerAdvancementManager advancements) {
        this.seed = seed;
        this.dataStorage = dataStorage;
        this.advancements = advancements;
    }

    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }

    /** The world spawn: the overworld's surface at 0, 0. */
    public void setupSpawn() { sharedSpawn = new BlockPos(0, m_129783_().m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0); }

    public long getSeed() { return seed; }

    public long getGameTime() { return gameTime; }

    public BlockPos getSharedSpawn() { return sharedSpawn; }

    public void setSharedSpawn(BlockPos pos) { sharedSpawn = pos; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public CommandDispatcher<CommandSourceStack> getCommands() { return commands; }

    public Difficulty getDifficulty() { return difficulty; }

    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    public ServerAdvancementManager m_129889_() { return advancements; }

    public PlayerList m_6846_() { return playerList; }

    /** The singleplayer owner is the first player to join. */
    public boolean m_7779_(GameProfile profile) {
        return !playerList.m_11314_().isEmpty() && playerList.m_11314_().get(0).m_36316_().equals(profile);
    }

    /** Queues a task for the start of the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        for (int queued = tasks.size(); queued > 0; queued--) tasks.poll().run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) level.tick();
        gameTime++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
