// The stand-in host's game: a server on a flat world with the four mods loaded, players, ticks, and the player actions
// the jobs start from (use, eat, interact, break, bone meal, travel, respawn), each through the host's vanilla and Forge paths.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import net.minecraft.advancements.Advancement;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

public final class Game {
    private final long seed;
    private final ResourceKey<Biome> overworldBiome;
    private final Map<String, CompoundTag> savedData;
    private final Map<ResourceKey<Level>, Map<Long, LevelChunk>> savedChunks;
    private final DimensionDataStorage storage;
    private final MinecraftServer server;

    private Game(long seed, ResourceKey<Biome> overworldBiome, Map<String, CompoundTag> savedData, Map<ResourceKey<Level>, Map<Long, LevelChunk>> savedChunks) {
        this.seed = seed;
        this.overworldBiome = overworldBiome;
        this.savedData = savedData;
        this.savedChunks = savedChunks;
        ModLoader.load();
        storage = new DimensionDataStorage(savedData);
        server = new MinecraftServer(seed, storage, new ServerAdvancementManager(advancements()));
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        Dimensions.all(overworldBiome).forEach((key, generator) -> server.addLevel(new ServerLevel(server, key, generator, savedChunks.computeIfAbsent(key, k -> new HashMap<>()))));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands()));
        server.setupSpawn();
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    public static Game start(long seed) { return start(seed, Biomes.f_48202_); }

    public static Game start(long seed, ResourceKey<Biome> overworldBiome) { return new Game(seed, overworldBiome, new HashMap<>(), new HashMap<>()); }

    /** Stops this server, saving its data and chunks, and starts a new one on the same world. */
    public Game restart() {
        stop();
        return new Game(seed, overworldBiome, savedData, savedChunks);
    }

    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        storage.save();
        savedChunks.keySet().forEach(key -> level(key).save());
    }

    public MinecraftServer server() { return server; }

    public ServerLevel level(ResourceKey<Level> key) { return server.m_129880_(key); }

    public Minecraft client() { return Minecraft.m_91087_(); }

    /** A player joins at the world spawn; the first one is the client's. */
    public ServerPlayer join(String name) {
        boolean first = server.m_6846_().m_11314_().isEmpty();
        ServerPlayer player = server.m_6846_().placeNewPlayer(new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        if (first) client().bind(player);
        return player;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            if (client().boundPlayer() != null) client().tick();
        }
    }

    public GuiGraphics render() { return client().render(); }

    public int command(ServerPlayer player, String line) { return Commands.performCommand(CommandSourceStack.of(player), line); }

    /** A right click on a block face: Forge's event, then the block's use, then the held item's use on it. */
    public InteractionResult useItemOn(ServerPlayer player, InteractionHand hand, BlockPos pos, Direction face) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, face);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5), face, pos);
        BlockState state = player.m_9236_().m_8055_(pos);
        InteractionResult result = state.m_60734_().m_6227_(state, player.m_9236_(), pos, player, hand, hit);
        if (result.consumesAction()) return result;
        ItemStack stack = player.m_21120_(hand);
        return stack.m_41619_() ? InteractionResult.PASS : stack.getItem().useOn(new UseOnContext(player.m_9236_(), player, hand, hit));
    }

    /** A right click in the air with the held item. */
    public InteractionResult useItem(ServerPlayer player, InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = player.m_21120_(hand).getItem().m_7203_(player.m_9236_(), player, hand);
        player.m_21008_(hand, result.object());
        return result.result();
    }

    /** Eats the held food to the end: what is left (a bowl, or the rest of the stack) stays in the hand. */
    public void eat(ServerPlayer player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.getItem().getFoodProperties() == null) throw new IllegalArgumentException(stack + " is not food");
        player.m_21008_(hand, stack.getItem().m_5922_(stack, player.m_9236_(), player));
    }

    public InteractionResult interact(ServerPlayer player, Entity entity, InteractionHand hand) {
        return entity instanceof Mob mob ? mob.interact(player, hand) : InteractionResult.PASS;
    }

    /** Forge's break event, then the block is removed; false when the event was cancelled, or when a survival
     *  player makes no destroy progress on the block and so never finishes breaking it. */
    public boolean breakBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = player.m_9236_().m_8055_(pos);
        if (!player.m_150110_().f_35937_ && state.m_60734_().m_5880_(state, player, player.m_9236_(), pos) <= 0) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.m_9236_(), pos, state, player))) return false;
        return player.m_284548_().m_7471_(pos, false);
    }

    /** Bone meal as vanilla's BoneMealItem: false when the block is not a valid target. */
    public boolean boneMeal(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof BonemealableBlock block) || !block.m_7370_(level, pos, state, false)) return false;
        if (block.m_214167_(level, level.random, pos, state)) block.m_214148_(level, level.random, pos, state);
        return true;
    }

    /** Through a portal to another dimension; false when the travel event cancelled it. */
    public boolean travel(ServerPlayer player, ResourceKey<Level> dimension) {
        return player.changeDimension(server.m_129880_(dimension)) != null;
    }

    public ServerPlayer respawn(ServerPlayer player) { return server.m_6846_().respawn(player); }

    public <T extends Entity> T spawn(EntityType<T> type, ServerLevel level, double x, double y, double z) {
        T entity = type.m_20615_(level);
        entity.moveTo(x, y, z, 0.0F, 0.0F);
        level.addFreshEntity(entity);
        return entity;
    }

    private static Map<ResourceLocation, Advancement> advancements() {
        Map<ResourceLocation, Advancement> advancements = new HashMap<>();
        for (String file : Resources.list("data", ".json")) {
            String[] parts = file.split("/", 4);
            if (parts.length < 4 || !parts[2].equals("advancements")) continue;
            ResourceLocation id = new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - ".json".length()));
            JsonObject criteria = JsonParser.parseString(Resources.read(file)).getAsJsonObject().getAsJsonObject("criteria");
            advancements.put(id, new Advancement(id, criteria.keySet()));
        }
        return advancements;
    }
}
