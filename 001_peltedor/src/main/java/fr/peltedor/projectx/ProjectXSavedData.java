/*
 * Keeps this mod's per-world persistent state: a generated center per id, expedition arrival
 * points, per-player expedition beds, sets of packed chunk positions already handled, and the New
 * Earth bunker's spawn, yaw and schema version. Callers reach the instance through get, query it
 * with the is/getter methods and record progress with the mark/set methods, each of which calls
 * m_77762_ after a change. load and m_7176_ read and write the same tag keys, so a value persists
 * only under those exact keys.
 */
package fr.peltedor.projectx;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class ProjectXSavedData extends SavedData {

  /**
   * Name under which get looks up this data.
   */
  private static final String NAME = "lonkraft_projectx";

  /**
   * Each value holds two longs; centerFor draws each one from -10,000,000 to 10,000,000.
   */
  private final Map<String, long[]> centers = new HashMap<>();
  private final Map<String, BlockPos> expeditionArrivals = new HashMap<>();
  /**
   * Keyed by playerBedKey, so one flat map holds beds for every id and player.
   */
  private final Map<String, BlockPos> playerExpeditionBeds = new HashMap<>();
  /**
   * Chunk positions are packed longs, and a set records each chunk only once.
   */
  private final Set<Long> processedNewEarthChunks = new HashSet<>();
  private final Set<Long> surfaceDecoratedNewEarthChunks = new HashSet<>();
  /**
   * One set of packed chunk positions per id, created on that id's first mark.
   */
  private final Map<String, Set<Long>> processedExpeditionRuleChunks = new HashMap<>();
  private boolean weatherLeakRepaired;
  private boolean newEarthBunkerPlaced;
  /**
   * Null until setNewEarthBunker runs or load finds the spawn key; isNewEarthBunkerPlaced treats
   * null as not placed.
   */
  private BlockPos newEarthBunkerSpawn;
  private float newEarthBunkerYaw;
  /**
   * Stays 0 until setNewEarthBunker writes 5 or load reads a saved value.
   */
  private int lonkraft$newEarthBunkerSchemaVersion;

  /**
   * Hands load, the no-argument constructor and NAME to the server's storage lookup instead of
   * building an object itself.
   */
  public static ProjectXSavedData get(MinecraftServer server) {
    return server.m_129783_().m_8895_()
        .m_164861_(ProjectXSavedData::load, ProjectXSavedData::new, NAME);
  }

  /**
   * The first call for an id draws a center from seededRandom. nextInt(20_000_001) yields
   * 0..20,000,000, and subtracting 10,000,000 centres that range: a draw of 0 gives -10,000,000
   * and a draw of 20,000,000 gives 10,000,000. Later calls return the same cached array without
   * touching seededRandom, so whichever random the first caller passes decides the center.
   */
  public long[] centerFor(String id, Random seededRandom) {
    long[] existing = centers.get(id);
    if (existing != null) {
      return existing;
    }
    long[] generated = new long[] {
        seededRandom.nextInt(20_000_001) - 10_000_000L,
        seededRandom.nextInt(20_000_001) - 10_000_000L
    };
    centers.put(id, generated);
    m_77762_();
    return generated;
  }

  public BlockPos expeditionArrival(String id) {
    return expeditionArrivals.get(id);
  }

  public void setExpeditionArrival(String id, BlockPos pos) {
    expeditionArrivals.put(id, pos.m_7949_());
    m_77762_();
  }

  /**
   * The id and the UUID are joined with a bar, and load and m_7176_ store these joined keys
   * unchanged.
   */
  private static String playerBedKey(String id, UUID player) {
    return id + "|" + player;
  }

  public BlockPos playerExpeditionBed(String id, UUID player) {
    return playerExpeditionBeds.get(playerBedKey(id, player));
  }

  public void setPlayerExpeditionBed(String id, UUID player, BlockPos pos) {
    playerExpeditionBeds.put(playerBedKey(id, player), pos.m_7949_());
    m_77762_();
  }

  public boolean isNewEarthChunkProcessed(long chunkPos) {
    return processedNewEarthChunks.contains(chunkPos);
  }

  public void markNewEarthChunkProcessed(long chunkPos) {
    if (processedNewEarthChunks.add(chunkPos)) {
      m_77762_();
    }
  }

  public boolean isNewEarthSurfaceDecorated(long chunkPos) {
    return surfaceDecoratedNewEarthChunks.contains(chunkPos);
  }

  public void markNewEarthSurfaceDecorated(long chunkPos) {
    if (surfaceDecoratedNewEarthChunks.add(chunkPos)) {
      m_77762_();
    }
  }

  public boolean isExpeditionRuleChunkProcessed(String id, long chunkPos) {
    // For an unknown id, getOrDefault with an empty set answers false without adding an entry, so
    // queries never grow the map.
    return processedExpeditionRuleChunks.getOrDefault(id, Set.of()).contains(chunkPos);
  }

  public void markExpeditionRuleChunkProcessed(String id, long chunkPos) {
    // add returns false for a chunk already in the set, so m_77762_ runs only on a real change.
    if (processedExpeditionRuleChunks.computeIfAbsent(id, ignored -> new HashSet<>()).add(chunkPos)) {
      m_77762_();
    }
  }

  public boolean isWeatherLeakRepaired() {
    return weatherLeakRepaired;
  }

  public void markWeatherLeakRepaired() {
    weatherLeakRepaired = true;
    m_77762_();
  }

  public boolean isNewEarthBunkerPlaced() {
    // Both conditions are needed because load can restore the flag as true while the spawn key is
    // absent, which leaves the spawn null.
    return newEarthBunkerPlaced && newEarthBunkerSpawn != null;
  }

  public BlockPos newEarthBunkerSpawn() {
    return newEarthBunkerSpawn;
  }

  public float newEarthBunkerYaw() {
    return newEarthBunkerYaw;
  }

  public void setNewEarthBunker(BlockPos spawn, float yaw) {
    newEarthBunkerPlaced = true;
    newEarthBunkerSpawn = spawn.m_7949_();
    newEarthBunkerYaw = yaw;
    // 5 is stored with each placement; it is saved and then returned by
    // lonkraft$getNewEarthBunkerSchemaVersion.
    lonkraft$newEarthBunkerSchemaVersion = 5;
    m_77762_();
  }

  /**
   * Reads into a fresh object every key that m_7176_ writes, using the same names.
   */
  public static ProjectXSavedData load(CompoundTag tag) {
    ProjectXSavedData data = new ProjectXSavedData();
    CompoundTag centersTag = tag.m_128469_("centersV2");
    for (String id : centersTag.m_128431_()) {
      long[] value = centersTag.m_128467_(id);
      // Arrays shorter than two entries are dropped, and only the first two values are copied.
      if (value.length >= 2) {
        data.centers.put(id, new long[] {value[0], value[1]});
      }
    }
    CompoundTag arrivals = tag.m_128469_("expeditionArrivalsV3");
    for (String id : arrivals.m_128431_()) {
      data.expeditionArrivals.put(id, BlockPos.m_122022_(arrivals.m_128454_(id)));
    }
    CompoundTag beds = tag.m_128469_("playerExpeditionBedsV3");
    for (String key : beds.m_128431_()) {
      data.playerExpeditionBeds.put(key, BlockPos.m_122022_(beds.m_128454_(key)));
    }
    for (long packed : tag.m_128467_("processedNewEarthChunksV4")) {
      data.processedNewEarthChunks.add(packed);
    }
    for (long packed : tag.m_128467_("surfaceDecoratedNewEarthChunksV3")) {
      data.surfaceDecoratedNewEarthChunks.add(packed);
    }
    CompoundTag expeditionRuleTag = tag.m_128469_("expeditionRuleChunksV2");
    for (String id : expeditionRuleTag.m_128431_()) {
      Set<Long> chunks = data.processedExpeditionRuleChunks.computeIfAbsent(id, ignored -> new HashSet<>());
      for (long packed : expeditionRuleTag.m_128467_(id)) {
        chunks.add(packed);
      }
    }
    data.weatherLeakRepaired = tag.m_128471_("weatherLeakRepairedV1");
    data.newEarthBunkerPlaced = tag.m_128471_("newEarthBunkerPlacedV1");
    // The spawn is read only when the placed flag is true and the m_128425_ check on the spawn key
    // passes; otherwise it stays null.
    if (data.newEarthBunkerPlaced && tag.m_128425_("newEarthBunkerSpawnV1", 4)) {
      data.newEarthBunkerSpawn = BlockPos.m_122022_(tag.m_128454_("newEarthBunkerSpawnV1"));
    }
    data.newEarthBunkerYaw = tag.m_128457_("newEarthBunkerYawV1");
    data.lonkraft$newEarthBunkerSchemaVersion = tag.m_128451_("newEarthBunkerSchemaVersionV2");
    return data;
  }

  @Override
  public CompoundTag m_7176_(CompoundTag tag) {
    CompoundTag centersTag = new CompoundTag();
    centers.forEach((id, center) -> centersTag.m_128388_(id, center));
    tag.m_128365_("centersV2", centersTag);
    CompoundTag arrivals = new CompoundTag();
    expeditionArrivals.forEach((id, pos) -> arrivals.m_128356_(id, pos.m_121878_()));
    tag.m_128365_("expeditionArrivalsV3", arrivals);
    CompoundTag beds = new CompoundTag();
    playerExpeditionBeds.forEach((key, pos) -> beds.m_128356_(key, pos.m_121878_()));
    tag.m_128365_("playerExpeditionBedsV3", beds);
    tag.m_128388_("processedNewEarthChunksV4",
        processedNewEarthChunks.stream().mapToLong(Long::longValue).toArray());
    tag.m_128388_("surfaceDecoratedNewEarthChunksV3",
        surfaceDecoratedNewEarthChunks.stream().mapToLong(Long::longValue).toArray());
    CompoundTag expeditionRuleTag = new CompoundTag();
    processedExpeditionRuleChunks.forEach((id, values) -> expeditionRuleTag.m_128388_(id,
        values.stream().mapToLong(Long::longValue).toArray()));
    tag.m_128365_("expeditionRuleChunksV2", expeditionRuleTag);
    tag.m_128379_("weatherLeakRepairedV1", weatherLeakRepaired);
    tag.m_128379_("newEarthBunkerPlacedV1", newEarthBunkerPlaced);
    // When no spawn is set the key is left out, and load then keeps the spawn null.
    if (newEarthBunkerSpawn != null) {
      tag.m_128356_("newEarthBunkerSpawnV1", newEarthBunkerSpawn.m_121878_());
    }
    tag.m_128350_("newEarthBunkerYawV1", newEarthBunkerYaw);
    tag.m_128405_("newEarthBunkerSchemaVersionV2", lonkraft$newEarthBunkerSchemaVersion);
    return tag;
  }

  public int lonkraft$getNewEarthBunkerSchemaVersion() {
    return lonkraft$newEarthBunkerSchemaVersion;
  }
}
