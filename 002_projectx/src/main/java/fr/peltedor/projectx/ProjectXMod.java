/*
 * Declares the mod's blocks, items, block entity, sounds, effects, world features, entity and
 * creative tab through Forge deferred registers, and builds the dimension key. Static fields run
 * top to bottom during class initialization, handing suppliers to the registers. The block() and
 * item() helpers also record each entry in lists that the creative tab reads later to fill itself.
 * No supplier runs until the constructor attaches each register to the mod event bus. The
 * constructor then sets up the network channel and the game-event handlers.
 */
package fr.peltedor.projectx;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.RedStoneOreBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(ProjectXMod.MODID)
public final class ProjectXMod {
    /**
     * Namespace for every id made by id() below, for each deferred register and for the network
     * channel name.
     */
    public static final String MODID = "lonkraft_projectx";

    /**
     * Built through id(), so the full key name is lonkraft_projectx:new_earth_v4.
     */
    public static final ResourceKey<Level> NEW_EARTH = ResourceKey.m_135785_(Registries.f_256858_, id("new_earth_v4"));

    /**
     * A deferred register only collects name–supplier pairs; its entries exist only once the
     * constructor registers it on the mod bus.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, MODID);
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, MODID);

    /**
     * These lists must be declared above the first block() or item() call. Static initializers run
     * in order, so declared lower they would still be null when the helpers add to them, and class
     * loading would fail.
     */
    private static final List<RegistryObject<Block>> TAB_BLOCKS = new ArrayList<>();
    private static final List<RegistryObject<Item>> TAB_ITEMS = new ArrayList<>();

    /**
     * Each call starts a new chain from m_284310_() rather than sharing one constant.
     * COMPRESSED_ROCK, POOR_DIAMOND_ORE and COMPOUND_X_ORE chain one more call onto their own
     * chain only.
     */
    private static BlockBehaviour.Properties rockProps() {
        return BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(2.2F, 8.0F).m_60918_(SoundType.f_56742_).m_60999_();
    }

    private static BlockBehaviour.Properties ashProps() {
        return BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283818_).m_60978_(0.55F).m_60918_(SoundType.f_56739_);
    }

    private static BlockBehaviour.Properties machineProps() {
        return BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60913_(-1.0F, 3_600_000.0F).m_60918_(SoundType.f_56743_);
    }

    /**
     * block() registers the block, a same-named BlockItem, and a tab entry in one step.
     */
    public static final RegistryObject<Block> BUNKER_MACHINE = block("bunker_closure_machine", () -> new ProjectXMachineBlock(ProjectXMachineBlock.Kind.BUNKER, machineProps()));
    public static final RegistryObject<Block> BUNKER_MACHINE_BROKEN = block("broken_bunker_closure_machine", () -> new DecorativeMachineBlock(machineProps()));
    public static final RegistryObject<Block> MULTIVERSE_MACHINE = block("multiverse_teleporter", () -> new ProjectXMachineBlock(ProjectXMachineBlock.Kind.MULTIVERSE, machineProps()));
    public static final RegistryObject<Block> ASH = block("ash", () -> new Block(ashProps()));
    public static final RegistryObject<Block> ASH_2 = block("ash_2", () -> new Block(ashProps()));
    public static final RegistryObject<Block> ASH_3 = block("ash_3", () -> new Block(ashProps()));
    /**
     * Registered straight on BLOCKS rather than through block(), so this gives it no BlockItem and
     * leaves it out of the tab's block list.
     */
    public static final RegistryObject<Block> CHARRED_SAPLING = BLOCKS.register("charred_sapling", () -> new CharredSaplingBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_).m_60910_().m_60966_().m_60918_(SoundType.f_56740_)));
    public static final RegistryObject<Block> CHARRED_WOOD = block("charred_wood", () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_).m_60978_(1.5F).m_60918_(SoundType.f_56736_)));
    public static final RegistryObject<Block> SCORCHED_ROCK = block("scorched_rock", () -> new Block(rockProps()));
    public static final RegistryObject<Block> COMPRESSED_ROCK = block("compressed_rock", () -> new Block(rockProps().m_60913_(4.5F, 12.0F)));
    public static final RegistryObject<Block> POOR_COAL_ORE = block("poor_coal_ore", () -> new DropExperienceBlock(rockProps(), UniformInt.m_146622_(0, 2)));
    public static final RegistryObject<Block> POOR_IRON_ORE = block("poor_iron_ore", () -> new Block(rockProps()));
    public static final RegistryObject<Block> POOR_GOLD_ORE = block("poor_gold_ore", () -> new Block(rockProps()));
    public static final RegistryObject<Block> SCORCHED_COPPER_ORE = block("scorched_copper_ore", () -> new DropExperienceBlock(rockProps(), UniformInt.m_146622_(0, 2)));
    public static final RegistryObject<Block> SCORCHED_EMERALD_ORE = block("scorched_emerald_ore", () -> new DropExperienceBlock(rockProps(), UniformInt.m_146622_(3, 7)));
    public static final RegistryObject<Block> SCORCHED_REDSTONE_ORE = block("scorched_redstone_ore", () -> new RedStoneOreBlock(rockProps().m_60977_()));
    public static final RegistryObject<Block> SCORCHED_LAPIS_ORE = block("scorched_lapis_ore", () -> new DropExperienceBlock(rockProps(), UniformInt.m_146622_(2, 5)));
    public static final RegistryObject<Block> POOR_DIAMOND_ORE = block("poor_diamond_ore", () -> new DropExperienceBlock(rockProps().m_60913_(4.5F, 12.0F), UniformInt.m_146622_(2, 5)));
    public static final RegistryObject<Block> COMPOUND_X_ORE = block("compound_x_ore", () -> new NetheriteOnlyOreBlock(rockProps().m_60913_(7.0F, 15.0F)));
    public static final RegistryObject<Block> POOR_COAL_BLOCK = block("poor_coal_block", () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_).m_60913_(4.0F, 6.0F).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> CALCINED_FURNACE = block("calcined_furnace", () -> new CalcinedFurnaceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50094_)));

    /**
     * Also bypasses block(). Its item is LUMINOUS_MUSHROOM_ITEM, registered under the same name
     * "luminous_mushroom", so block and item share one id.
     */
    public static final RegistryObject<Block> LUMINOUS_MUSHROOM = BLOCKS.register("luminous_mushroom", () -> new LuminousMushroomBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283916_).m_60910_().m_60966_().m_60953_(state -> 7).m_60918_(SoundType.f_56711_)));
    public static final RegistryObject<Block> LUMINOUS_MUSHROOM_STEM = block("luminous_mushroom_stem", () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283916_).m_60978_(0.2F).m_60953_(state -> 5).m_60918_(SoundType.f_56736_)));
    public static final RegistryObject<Block> LUMINOUS_MUSHROOM_CAP = block("luminous_mushroom_cap", () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283784_).m_60978_(0.2F).m_60953_(state -> 10).m_60918_(SoundType.f_56711_)));

    /**
     * CALCINED_FURNACE.get() sits inside the supplier, so it runs at registration time. At class
     * initialization the block object does not exist yet.
     */
    public static final RegistryObject<BlockEntityType<CalcinedFurnaceBlockEntity>> CALCINED_FURNACE_BLOCK_ENTITY = BLOCK_ENTITIES.register("calcined_furnace", () -> BlockEntityType.Builder.m_155273_(CalcinedFurnaceBlockEntity::new, CALCINED_FURNACE.get()).m_58966_(null));

    /**
     * The last builder call receives id("luminous_cow").toString(), i.e.
     * "lonkraft_projectx:luminous_cow".
     */
    public static final RegistryObject<EntityType<LuminousCowEntity>> LUMINOUS_COW = ENTITIES.register("luminous_cow", () -> EntityType.Builder.m_20704_(LuminousCowEntity::new, MobCategory.CREATURE).m_20699_(0.9F, 1.4F).m_20702_(10).m_20712_(id("luminous_cow").toString()));

    public static final RegistryObject<Item> POOR_COAL = item("poor_coal", () -> new FuelItem(new Item.Properties(), 800));
    public static final RegistryObject<Item> DIAMOND_NUGGET = item("diamond_nugget", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DIMENSION_STAFF = item("dimension_staff", () -> new DimensionStaffItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POOR_COMPOUND_X = item("poor_compound_x", () -> new Item(new Item.Properties().m_41497_(Rarity.RARE)));

    /**
     * Goes through item(), so this block-placing item shows among the tab's items, not its blocks.
     * LUMINOUS_MUSHROOM.get() is deferred inside the supplier like the other lookups.
     */
    public static final RegistryObject<Item> LUMINOUS_MUSHROOM_ITEM = item("luminous_mushroom", () -> new LuminousMushroomItem(LUMINOUS_MUSHROOM.get(), new Item.Properties().m_41489_(LuminousFoodEffects.MUSHROOM_FOOD)));
    public static final RegistryObject<Item> LUMINOUS_STEW = item("luminous_stew", () -> new LuminousStewItem(new Item.Properties().m_41487_(1).m_41489_(LuminousFoodEffects.STEW_FOOD)));
    /**
     * Passes the registry object itself rather than get(), so the egg resolves the entity type
     * later instead of when the item is built.
     */
    public static final RegistryObject<Item> LUMINOUS_COW_SPAWN_EGG = item("luminous_cow_spawn_egg", () -> new ForgeSpawnEggItem(LUMINOUS_COW, 0x163A1B, 0x71FF43, new Item.Properties()));

    /**
     * Anonymous tier: three of its values come straight from Tiers.STONE. The repair ingredient
     * calls CHARRED_WOOD.get() only when that method is invoked, so this constant can be built
     * during class initialization, before any block is registered.
     */
    private static final Tier CHARRED_TIER = new Tier() {
        public int m_6609_() { return 30; }
        public float m_6624_() { return Tiers.STONE.m_6624_(); }
        public float m_6631_() { return Tiers.STONE.m_6631_(); }
        public int m_6604_() { return Tiers.STONE.m_6604_(); }
        public int m_6601_() { return 5; }
        public Ingredient m_6282_() { return Ingredient.m_43929_(CHARRED_WOOD.get()); }
    };
    public static final RegistryObject<Item> CHARRED_PICKAXE = item("charred_wood_pickaxe", () -> new PickaxeItem(CHARRED_TIER, 1, -2.8F, new Item.Properties()));

    /**
     * Sounds get no tab entry; each id equals the register name under MODID, e.g.
     * lonkraft_projectx:geiger.
     */
    public static final RegistryObject<SoundEvent> DOOR_SOUND = sound("bunker_door_close");
    public static final RegistryObject<SoundEvent> EXPLOSION_SOUND = sound("nuclear_explosion");
    public static final RegistryObject<SoundEvent> TELEPORT_SOUND = sound("multiverse_teleport");
    public static final RegistryObject<SoundEvent> END_TIMES_SOUND = sound("end_times");
    public static final RegistryObject<SoundEvent> GEIGER_SOUND = sound("geiger");

    /**
     * Effects and features register constructor references directly, so none of them reach the tab
     * lists.
     */
    public static final RegistryObject<MobEffect> RADIATION = EFFECTS.register("radiation", RadiationEffect::new);
    public static final RegistryObject<MobEffect> LUMINOUS_FOOD_LOCK = EFFECTS.register("luminous_food_lock", LuminousFoodLockEffect::new);

    public static final RegistryObject<Feature<?>> COMPRESSED_LAYER_FEATURE = FEATURES.register("compressed_layer", CompressedLayerFeature::new);
    public static final RegistryObject<Feature<?>> CHARRED_TREE_FEATURE = FEATURES.register("charred_tree", CharredTreeFeature::new);
    public static final RegistryObject<Feature<?>> NEW_EARTH_LAVA_FEATURE = FEATURES.register("new_earth_lava_channel", NewEarthLavaChannelFeature::new);
    public static final RegistryObject<Feature<?>> LUMINOUS_MUSHROOM_FOREST_FEATURE = FEATURES.register("luminous_mushroom_forest", LuminousMushroomForestFeature::new);

    /**
     * The icon and the contents are lambdas run only when the game builds the tab, after
     * registration, so calling get() on the registry objects is valid there.
     */
    public static final RegistryObject<CreativeModeTab> PROJECT_X_TAB = TABS.register("project_x", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237113_("LonKraft: Project X"))
            .m_257737_(() -> MULTIVERSE_MACHINE.get().m_5456_().m_7968_())
            .m_257501_((params, output) -> {
                // Block items come first in declaration order, then plain items. The sapling and
                // the mushroom block never appear among the blocks, since they skipped block().
                TAB_BLOCKS.forEach(b -> output.m_246326_(b.get()));
                TAB_ITEMS.forEach(i -> output.m_246326_(i.get()));
            }).m_257652_());

    /**
     * The BlockItem supplier captures the block's registry object and calls get() only when items
     * are created. Blocks and their items share the same name, e.g. "ash" for both.
     */
    private static RegistryObject<Block> block(String name, Supplier<? extends Block> supplier) {
        RegistryObject<Block> result = BLOCKS.register(name, supplier);
        ITEMS.register(name, () -> new BlockItem(result.get(), new Item.Properties()));
        TAB_BLOCKS.add(result);
        return result;
    }

    /**
     * Same as block() minus the BlockItem; the order of calls fixes the item's position in the
     * tab.
     */
    private static RegistryObject<Item> item(String name, Supplier<? extends Item> supplier) {
        RegistryObject<Item> result = ITEMS.register(name, supplier);
        TAB_ITEMS.add(result);
        return result;
    }

    /**
     * The location is computed once, outside the supplier. Name and sound id match, e.g.
     * "end_times" gives lonkraft_projectx:end_times.
     */
    private static RegistryObject<SoundEvent> sound(String name) {
        ResourceLocation id = id(name);
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(id));
    }

    /**
     * Prefixes the mod namespace: id("ash") gives lonkraft_projectx:ash.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MODID, path);
    }

    /**
     * Each of the eight registers must be attached here, while the mod is constructed, or its
     * entries never join the registry events and every get() on them fails. Passing ProjectXEvents
     * as a class subscribes only its static handler methods to the game event bus.
     */
    public ProjectXMod(FMLJavaModLoadingContext context) {
        IEventBus bus = context.getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        SOUNDS.register(bus);
        EFFECTS.register(bus);
        FEATURES.register(bus);
        ENTITIES.register(bus);
        TABS.register(bus);
        ProjectXNetwork.register();
        MinecraftForge.EVENT_BUS.register(ProjectXEvents.class);
    }
}
