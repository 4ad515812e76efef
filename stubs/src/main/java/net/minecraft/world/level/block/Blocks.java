// Stand-in for Minecraft's Blocks: the vanilla blocks the mods, the data files and the jobs use, under their ids.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().air()));
    /**
     * The rock helper sets explosion resistance equal to hardness, so stone and bricks resist at
     * 1.5 here, where vanilla gives 6.0.
     */
    public static final Block f_50069_ = register("stone", new Block(rock(1.5F)));
    public static final Block f_50440_ = register("grass_block", new Block(Properties.m_284310_().m_60978_(0.6F)).tag(BlockTags.f_144274_));
    public static final Block f_50493_ = register("dirt", new Block(Properties.m_284310_().m_60978_(0.5F)).tag(BlockTags.f_144274_));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.0F)));
    /**
     * A plain block here, so sand does not fall, unlike vanilla's.
     */
    public static final Block SAND = register("sand", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_49994_ = register("gravel", new Block(Properties.m_284310_().m_60978_(0.6F)));
    public static final Block NETHERRACK = register("netherrack", new Block(rock(0.4F)));
    /**
     * Plain blocks holding a fluid here; vanilla water and lava are liquid blocks that flow.
     */
    public static final Block f_49990_ = register("water", new Block(Properties.m_284310_().liquid(Fluid.WATER)));
    public static final Block f_49991_ = register("lava", new Block(Properties.m_284310_().liquid(Fluid.LAVA)));
    public static final Block f_50628_ = register("bubble_column", new Block(Properties.m_284310_().liquid(Fluid.WATER)));
    public static final Block f_50037_ = register("seagrass", new Block(Properties.m_284310_().m_60910_().replaceable().liquid(Fluid.WATER)));
    public static final Block f_50038_ = register("tall_seagrass", new Block(Properties.m_284310_().m_60910_().replaceable().liquid(Fluid.WATER)));
    public static final Block f_50575_ = register("kelp", new Block(Properties.m_284310_().m_60910_().liquid(Fluid.WATER)));
    public static final Block f_50576_ = register("kelp_plant", new Block(Properties.m_284310_().m_60910_().liquid(Fluid.WATER)));
    public static final Block f_50126_ = register("ice", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_49997_ = register("coal_ore", new Block(rock(3.0F)).tag(Tags.Blocks.ORES));
    public static final Block f_49996_ = register("iron_ore", new Block(rock(3.0F)).tag(Tags.Blocks.ORES));
    public static final Block f_152505_ = register("copper_ore", new Block(rock(3.0F)).tag(Tags.Blocks.ORES));
    public static final Block f_49995_ = register("gold_ore", new Block(rock(3.0F)).tag(Tags.Blocks.ORES));
    public static final Block f_50059_ = register("lapis_ore", new Block(rock(3.0F)).tag(Tags.Blocks.ORES));
    public static final Block f_50089_ = register("diamond_ore", new Block(rock(3.0F)).tag(Tags.Blocks.ORES));
    public static final Block f_50264_ = register("emerald_ore", new Block(rock(3.0F)).tag(Tags.Blocks.ORES));
    public static final Block f_49999_ = register("oak_log", new RotatedPillarBlock(Properties.m_284310_().m_60978_(2.0F)));
    public static final Block f_50050_ = register("oak_leaves", new LeavesBlock(Properties.m_284310_().m_60978_(0.2F).m_60955_()));
    public static final Block f_50222_ = register("stone_bricks", new Block(rock(1.5F)));
    public static final Block f_50223_ = register("mossy_stone_bricks", new Block(rock(1.5F)));
    public static final Block f_50224_ = register("cracked_stone_bricks", new Block(rock(1.5F)));
    public static final Block f_50176_ = register("infested_stone_bricks", new Block(Properties.m_284310_().m_60978_(0.75F)));
    public static final Block f_50094_ = register("furnace", new FurnaceBlock(rock(3.5F)));
    public static final Block f_50166_ = register("iron_door", new DoorBlock(rock(5.0F).m_60955_(), BlockSetType.f_271132_));
    /**
     * A full-height plain block here; vanilla carpet is one pixel tall.
     */
    public static final Block BLUE_CARPET = register("blue_carpet", new Block(Properties.m_284310_().m_60978_(0.1F)));
    /**
     * A plain block here, so it gives no redstone signal, unlike vanilla's.
     */
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(rock(5.0F)));

    private Blocks() {}

    private static Properties rock(float strength) { return Properties.m_284310_().m_60978_(strength).m_60999_(); }

    private static Block register(String id, Block block) { return ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block); }
}
