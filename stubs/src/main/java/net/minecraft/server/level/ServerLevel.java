// Stand-in for Minecraft's ServerLevel: a flat level whose chunks are made on first access, with block entities,
// entities, weather, sounds and particles kept for reading.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.StructureTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;
import standin.FlatGenerator;

public class ServerLevel extends Level implements WorldGenLevel {
    /** Particles sent: what, where, how many. */
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {}

    private record Ticking(BlockEntity entity, BlockEntityTicker<BlockEntity> ticker) {}

    private final MinecraftServer server;
    private final FlatGenerator generator;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<Long, LevelChunk> saved;
    private final List<Ticking> ticking = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<SentParticles> particles = new ArrayList<>();
    private int clearWeatherTime;
    private boolean generating;

    /** @param saved the world's saved chunks of this dimension, as written at the last stop */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, FlatGenerator generator, Map<Long, LevelChunk> saved) {
        super(dimension, false);
        this.server = server;
        this.generator = generator;
        this.saved = saved;
    }

    @Override public MinecraftServer m_7654_() { return server; }

    @Override public long m_7328_() { return server.getSeed(); }

    @Override public int m_141937_() { return generator.minY(); }

    @Override public int getHeight() { return generator.height(); }

    @Override public long m_46467_() { return server.getGameTime(); }

    @Override public BlockPos m_220360_() { return server.getSharedSpawn(); }

    /** Moves the world spawn (as /setworldspawn); the other dimensions share the overworld's, so only it sets one. */
    public void m_8733_(BlockPos pos, float angle) { if (m_46472_().equals(Level.f_46428_)) server.setSharedSpawn(pos); }

    @Override public List<Entity> entities() { return entities; }

    public List<SentParticles> particles() { return particles; }

    @Override
    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        long key = ChunkPos.asLong(chunkX, chunkZ);
        LevelChunk chunk = chunks.get(key);
        if (chunk == null) {
            chunk = new LevelChunk(this, new ChunkPos(chunkX, chunkZ));
            chunks.put(key, chunk);
            if (saved.containsKey(key)) chunk.load(saved.get(key));
            else generate(chunk);
            MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk));
        }
        return chunk;
    }

    /** Fills a new chunk, then places its features; as in vanilla's world-gen region, their blocks tell no neighbours. */
    private void generate(LevelChunk chunk) {
        generator.fill(chunk);
        boolean outer = generating;
        generating = true;
        generator.decorate(this, chunk.m_7697_());
        generating = outer;
    }

    /** The id of the sky effects its dimension type names. */
    public ResourceLocation effectsLocation() { return generator.effects(); }

    @Override public boolean m_7232_(int chunkX, int chunkZ) { return chunks.containsKey(ChunkPos.asLong(chunkX, chunkZ)); }

    /** Loads the chunks within the given chunk radius of a position, as a player's presence does. */
    public void loadAround(BlockPos pos, int radius) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) m_6325_((pos.m_123341_() >> 4) + dx, (pos.m_123343_() >> 4) + dz);
        }
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) return Blocks.f_50016_.m_49966_();
        return m_46745_(pos).m_8055_(pos);
    }

    @Override public BlockEntity m_7702_(BlockPos pos) { return m_46745_(pos).m_7702_(pos.m_7949_()); }

    /** Flags as vanilla: 1 tells the neighbours, 16 keeps them from reshaping, 64 marks a piston move. */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos at = pos.m_7949_();
        if (generating) flags = (flags | 16) & ~1;
        BlockState previous = m_46745_(at).m_6978_(at, state, (flags & 64) != 0);
        if (previous == null) return false;
        // Shapes are updated before neighbours are told, with no depth limit; Minecraft tells
        // neighbours first and stops shape updates after 512 levels.
        if ((flags & 16) == 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighborPos = at.m_121945_(direction);
                BlockState neighbor = m_8055_(neighborPos);
                BlockState reshaped = neighbor.m_60734_().updateShape(neighbor, direction.m_122424_(), state, this, neighborPos, at);
                if (reshaped != neighbor) m_7731_(neighborPos, reshaped, flags & ~1);
            }
        }
        if ((flags & 1) != 0) {
            Block changed = state.m_60734_();
            for (Direction direction : Direction.values()) {
                BlockPos neighborPos = at.m_121945_(direction);
                BlockState neighbor = m_8055_(neighborPos);
                neighbor.m_60734_().m_6861_(neighbor, this, neighborPos, changed, at, false);
            }
        }
        return true;
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean moving) {
        // Minecraft writes the position's fluid block here, so a waterlogged block leaves water;
        // this stub writes the same block every time.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (moving ? 64 : 0));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addBlockEntityTicker(BlockEntity entity) {
        if (entity.getBlockState().m_60734_() instanceof EntityBlock block) {
            BlockEntityTicker<BlockEntity> ticker = block.m_142354_(this, entity.getBlockState(), (net.minecraft.world.level.block.entity.BlockEntityType<BlockEntity>) entity.getType());
            if (ticker != null) ticking.add(new Ticking(entity, ticker));
        }
    }

    @Override public Holder<Biome> m_204166_(BlockPos pos) { return new Holder<>(generator.biome()); }

    /** The nearest stronghold, the one structure placed here: the overworld's first ring of three, 1280 to 2816 blocks
     *  from 0,0 at angles from the seed, as vanilla's rings place them (the stand-in builds none of their rooms). */
    public BlockPos m_215011_(TagKey<Structure> structure, BlockPos origin, int radius, boolean skipKnown) {
        // radius and skipKnown are ignored here; Minecraft bounds the search by radius and can
        // skip strongholds already found.
        if (!m_46472_().equals(Level.f_46428_) || !structure.equals(StructureTags.f_215882_)) return null;
        Random random = new Random(m_7328_());
        double angle = random.nextDouble() * Math.PI * 2;
        BlockPos nearest = null;
        for (int i = 0; i < 3; i++, angle += Math.PI * 2 / 3) {
            double distance = 1280 + random.nextDouble() * 1536;
            BlockPos stronghold = new BlockPos((int) (Math.cos(angle) * distance), 0, (int) (Math.sin(angle) * distance));
            if (nearest == null || stronghold.m_123331_(origin) < nearest.m_123331_(origin)) nearest = stronghold;
        }
        return nearest;
    }

    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        // weatherTime is ignored and rain and thunder switch fully at once, where Minecraft stores
        // it and fades both over ticks.
        this.clearWeatherTime = clearTime;
        m_46734_(raining ? 1.0F : 0.0F);
        m_46707_(thundering ? 1.0F : 0.0F);
    }

    public int getClearWeatherTime() { return clearWeatherTime; }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        // Returns count, where Minecraft returns how many players it sent the particles to.
        particles.add(new SentParticles(type, x, y, z, count));
        return count;
    }

    /** Writes the loaded chunks into the world's saved chunks, as a stop does. */
    public void save() { saved.putAll(chunks); }

    public DimensionDataStorage m_8895_() { return server.getDataStorage(); }

    /** One tick: block entity tickers whose block still stands, then entities. */
    public void tick() {
        if (clearWeatherTime > 0) clearWeatherTime--;
        for (Ticking entry : List.copyOf(ticking)) {
            BlockEntity entity = entry.entity;
            if (m_7702_(entity.getBlockPos()) != entity) {
                ticking.remove(entry);
                continue;
            }
            entry.ticker.tick(this, entity.getBlockPos(), entity.getBlockState(), entity);
        }
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved() && entity.m_9236_() == this) entity.tick();
        }
    }
}
