/*
 * Registers every block, a block item for each, and one creative tab through three deferred
 * registers. Static fields add each entry in declaration order during class initialization, as
 * suppliers that build the block later. The static block then gives every entry in ALL_BLOCKS a
 * BlockItem, and the tab lists that same set. The constructor attaches the registers to the mod
 * bus so that Forge creates the entries.
 */
package fr.peltedor.bunkerblock;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(BunkerBlockMod.MODID)
public final class BunkerBlockMod {

    public static final String MODID = "bunkerblock";

    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, MODID);

    // Shared properties for the bunker building blocks.
    private static BlockBehaviour.Properties bunkerProperties() {
        // Each call returns a new Properties instance. This lets the door, trapdoor and ladder
        // chain m_60955_ onto their own copy without changing the plain blocks.
        return BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60913_(-1.0F, 3_600_000.0F) // unbreakable, blast-proof
                .m_60918_(SoundType.f_56743_)
                .m_60999_();
    }

    // --- Builder blocks ---
    public static final RegistryObject<Block> BUNKER_BLOCK = BLOCKS.register("bunker_block",
            () -> new Block(bunkerProperties()));

    /**
     * The stair's base state is wrapped in a supplier and read only when the stair is built. The
     * bunker block is registered earlier in the same register, so it exists by then.
     */
    public static final RegistryObject<Block> BUNKER_STAIRS = BLOCKS.register("bunker_stairs",
            () -> new StairBlock(() -> BUNKER_BLOCK.get().m_49966_(), bunkerProperties()));

    public static final RegistryObject<Block> BUNKER_SLAB = BLOCKS.register("bunker_slab",
            () -> new SlabBlock(bunkerProperties()));

    public static final RegistryObject<Block> BUNKER_WALL = BLOCKS.register("bunker_wall",
            () -> new WallBlock(bunkerProperties()));

    public static final RegistryObject<Block> BUNKER_DOOR = BLOCKS.register("bunker_door",
            () -> new DoorBlock(bunkerProperties().m_60955_(), BlockSetType.f_271132_));

    public static final RegistryObject<Block> BUNKER_TRAPDOOR = BLOCKS.register("bunker_trapdoor",
            () -> new TrapDoorBlock(bunkerProperties().m_60955_(), BlockSetType.f_271132_));

    public static final RegistryObject<Block> BUNKER_LADDER = BLOCKS.register("bunker_ladder",
            () -> new LadderBlock(bunkerProperties().m_60955_()));

    // --- Posters, sized from their image dimensions in pixels ---
    public static final RegistryObject<Block> POSTER_ENERGIE_NUCLEAIRE = poster("poster_energie_nucleaire", 351, 512);
    /**
     * PosterBlock divides both sides by the larger one. For example, 400 by 532 gives a width of
     * 400/532 ≈ 0.752 and a height of 1.0, centred from about 1.98 to 14.02 pixels across.
     */
    public static final RegistryObject<Block> POSTER_WORLD_WAR_3 = poster("poster_world_war_3", 400, 532);
    public static final RegistryObject<Block> POSTER_RADIOACTIVE_FALLOUT = poster("poster_radioactive_fallout", 682, 1024);
    /**
     * A landscape example: 1200 by 628 gives a width of 1.0 and a height of 628/1200 ≈ 0.523, so
     * the shape runs from about 3.81 to 12.19 pixels up the block.
     */
    public static final RegistryObject<Block> POSTER_DEFENSE_AGAINST_FALLOUT = poster("poster_defense_against_fallout", 1200, 628);
    public static final RegistryObject<Block> POSTER_SURFACE_NEVER = poster("poster_surface_never", 1334, 2000);
    public static final RegistryObject<Block> POSTER_MEDICATION_TODAY = poster("poster_medication_today", 650, 847);
    public static final RegistryObject<Block> POSTER_BE_SMART_BE_SAFE = poster("poster_be_smart_be_safe", 400, 568);
    public static final RegistryObject<Block> POSTER_SYNTH_MONTHLY_NUCLEAR_WINTER = poster("poster_synth_monthly_nuclear_winter", 683, 1024);
    public static final RegistryObject<Block> POSTER_CIVIL_DEFENCE = poster("poster_civil_defence", 600, 897);
    public static final RegistryObject<Block> POSTER_RADIATION_AREA = poster("poster_radiation_area", 707, 1000);
    public static final RegistryObject<Block> POSTER_HAZARDOUS_CHEMICALS = poster("poster_hazardous_chemicals", 1448, 2048);

    /**
     * Each call registers one PosterBlock under the given name, with its own Properties chain
     * rather than bunkerProperties. Only the ratio of the two ints matters, since PosterBlock
     * scales both by their maximum.
     */
    private static RegistryObject<Block> poster(final String name, final int imageWidth, final int imageHeight) {
        return BLOCKS.register(name, () -> new PosterBlock(imageWidth, imageHeight,
                BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60978_(0.5F).m_60918_(SoundType.f_56736_)
                        .m_60910_().m_60955_()));
    }

    // --- Every block, used for the block items and the creative tab ---
    private static final List<RegistryObject<Block>> ALL_BLOCKS = List.of(
            BUNKER_BLOCK, BUNKER_STAIRS, BUNKER_SLAB, BUNKER_WALL, BUNKER_DOOR, BUNKER_TRAPDOOR, BUNKER_LADDER,
            POSTER_ENERGIE_NUCLEAIRE, POSTER_WORLD_WAR_3, POSTER_RADIOACTIVE_FALLOUT, POSTER_DEFENSE_AGAINST_FALLOUT,
            POSTER_SURFACE_NEVER, POSTER_MEDICATION_TODAY, POSTER_BE_SMART_BE_SAFE, POSTER_SYNTH_MONTHLY_NUCLEAR_WINTER,
            POSTER_CIVIL_DEFENCE, POSTER_RADIATION_AREA, POSTER_HAZARDOUS_CHEMICALS);

    static {
        // Static initializers run top to bottom, and List.of rejects nulls, so ALL_BLOCKS must sit
        // below every block field and this block below ALL_BLOCKS. block.get() stays inside the
        // supplier because no block exists yet at class load.
        ALL_BLOCKS.forEach(block -> ITEMS.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties())));
    }

    /**
     * The title Component uses the itemGroup key that both language providers write. The item
     * lambda passes blocks in ALL_BLOCKS order, so a block missing from that list gets neither an
     * item nor a tab slot.
     */
    public static final RegistryObject<CreativeModeTab> BUNKER_TAB = TABS.register("bunker_blocks", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup." + MODID))
            .m_257737_(() -> BUNKER_BLOCK.get().m_5456_().m_7968_())
            .m_257501_((parameters, output) -> ALL_BLOCKS.forEach(block -> output.m_246326_(block.get())))
            .m_257652_());

    /**
     * Attaching the registers here, after all static registrations, lets them add their entries
     * when the registry events fire.
     */
    public BunkerBlockMod(final FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        TABS.register(modBus);
    }
}
