/*
 * Mod entry point that registers four single-stack access card items, three locked doors and the
 * block items that place them. Each door is an AccessCardDoorBlock tied to one card, and only the
 * armored door grants the advancement. The constructor attaches the deferred registers and the
 * creative tab listener to the mod event bus, and registers this instance on the Forge bus so that
 * block breaks of the three doors are cancelled.
 */
package fr.peltedor.lonkraftdoors;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(LonKraftDoorMod.MOD_ID)
public final class LonKraftDoorMod {
    public static final String MOD_ID = "lonkraftdoors";

    /**
     * Entries are only created once these registers are attached to the mod bus in the
     * constructor; until then RegistryObject.get() has no value.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MOD_ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);

    /**
     * m_41487_(1) limits each card to one per stack.
     */
    public static final RegistryObject<Item> ACCESS_LEVEL_1 = ITEMS.register(
            "access_card_level_1",
            () -> new Item(new Item.Properties().m_41487_(1))
    );
    public static final RegistryObject<Item> ACCESS_LEVEL_X = ITEMS.register(
            "access_card_level_x",
            () -> new Item(new Item.Properties().m_41487_(1))
    );
    public static final RegistryObject<Item> DOOR_1_ACCESS_CARD = ITEMS.register(
            "door_1_access_card",
            () -> new Item(new Item.Properties().m_41487_(1))
    );
    public static final RegistryObject<Item> CELANTINO_ACCESS_CARD = ITEMS.register(
            "celantino_access_card",
            () -> new Item(new Item.Properties().m_41487_(1))
    );

    /**
     * The armored door opens with ACCESS_LEVEL_X and is the only door built with awardRealityKey
     * true.
     */
    public static final RegistryObject<Block> ARMORED_DOOR = BLOCKS.register(
            "armored_door",
            () -> createLockedDoor(ACCESS_LEVEL_X, true)
    );
    public static final RegistryObject<Block> ACCESS_DOOR_1 = BLOCKS.register(
            "access_door_1",
            () -> createLockedDoor(DOOR_1_ACCESS_CARD, false)
    );
    public static final RegistryObject<Block> CELANTINO_DOOR = BLOCKS.register(
            "celantino_door",
            () -> createLockedDoor(CELANTINO_ACCESS_CARD, false)
    );

    public static final RegistryObject<Item> ARMORED_DOOR_ITEM = ITEMS.register(
            "armored_door",
            () -> new BlockItem(ARMORED_DOOR.get(), new Item.Properties().m_41487_(1))
    );
    public static final RegistryObject<Item> ACCESS_DOOR_1_ITEM = ITEMS.register(
            "access_door_1",
            () -> new BlockItem(ACCESS_DOOR_1.get(), new Item.Properties().m_41487_(1))
    );
    public static final RegistryObject<Item> CELANTINO_DOOR_ITEM = ITEMS.register(
            "celantino_door",
            () -> new BlockItem(CELANTINO_DOOR.get(), new Item.Properties().m_41487_(1))
    );

    private static AccessCardDoorBlock createLockedDoor(
            Supplier<? extends Item> requiredKey,
            boolean awardRealityKey
    ) {
        // Properties copied from Blocks.f_50166_, then given hardness -1 and resistance 3,600,000
        // with the f_56743_ sound type.
        return new AccessCardDoorBlock(
                BlockBehaviour.Properties.m_60926_(Blocks.f_50166_)
                        .m_60913_(-1F, 3_600_000F)
                        .m_60918_(SoundType.f_56743_),
                BlockSetType.f_271132_,
                requiredKey,
                awardRealityKey
        );
    }

    public LonKraftDoorMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        // Creative tab contents are built on the mod bus, while the break event below goes through
        // MinecraftForge.EVENT_BUS.
        modBus.addListener(this::addCreativeItems);
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void addCreativeItems(BuildCreativeModeTabContentsEvent event) {
        // The tab key is compared as a "namespace:path" string, so the cards and doors appear only
        // in the two vanilla tabs named here.
        String tabId = event.getTabKey().m_135782_().toString();
        if (tabId.equals("minecraft:functional_blocks")) {
            event.accept(ARMORED_DOOR_ITEM);
            event.accept(ACCESS_DOOR_1_ITEM);
            event.accept(CELANTINO_DOOR_ITEM);
        }
        if (tabId.equals("minecraft:tools_and_utilities")) {
            event.accept(ACCESS_LEVEL_1);
            event.accept(ACCESS_LEVEL_X);
            event.accept(DOOR_1_ACCESS_CARD);
            event.accept(CELANTINO_ACCESS_CARD);
        }
    }

    @SubscribeEvent
    public void preventDoorBreaking(BlockEvent.BreakEvent event) {
        // m_60713_ matches by block, so any state of the three doors, either half or open or
        // closed, is caught.
        if (event.getState().m_60713_(ARMORED_DOOR.get())
                || event.getState().m_60713_(ACCESS_DOOR_1.get())
                || event.getState().m_60713_(CELANTINO_DOOR.get())) {
            // Cancelling stops the break for every player, with no check on game mode.
            event.setCanceled(true);
        }
    }

}
