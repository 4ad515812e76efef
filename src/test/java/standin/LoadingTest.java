/*
 * Starts a minimal Game and reads the Forge registries to check what the bunkerblock,
 * lonkraftdoors and lonkraft_projectx mods registered. It checks block items paired with their
 * blocks, creative tab contents and order, render layers, stack sizes, entry counts per registry
 * and pickaxe stats. The static helpers look entries up by string id. tab flattens a creative
 * tab's display items into item ids in display order, so list equality checks order as well as
 * content. The last test also uses a spawn egg as a joined player and reads back the spawned cow.
 */
package standin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Stream;

import fr.peltedor.bunkerblock.BunkerBlockMod;
import fr.peltedor.projectx.LuminousCowEntity;
import fr.peltedor.projectx.LuminousMushroomItem;
import fr.peltedor.projectx.ProjectXMod;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;

/** Jobs B1, B3, D1 and X1: what the mods register when the stand-in loader loads them. */
class LoadingTest {
    /**
     * Names without namespace, in the exact order the bunker_blocks tab must list them; both
     * bunkerBlocksAndTheirTab and ladderAndPostersAreCutout iterate it.
     */
    static final String[] BUNKER = {"bunker_block", "bunker_stairs", "bunker_slab", "bunker_wall", "bunker_door", "bunker_trapdoor",
            "bunker_ladder", "poster_energie_nucleaire", "poster_world_war_3", "poster_radioactive_fallout", "poster_defense_against_fallout",
            "poster_surface_never", "poster_medication_today", "poster_be_smart_be_safe", "poster_synth_monthly_nuclear_winter",
            "poster_civil_defence", "poster_radiation_area", "poster_hazardous_chemicals"};

    /**
     * Maps each displayed ItemStack to its item's registry key string, keeping display order and
     * duplicates, so one list comparison checks content, order and count at once.
     */
    static List<String> tab(String id) {
        return ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation(id)).getDisplayItems().stream()
                .map(stack -> ForgeRegistries.ITEMS.getKey(stack.getItem()).toString()).toList();
    }

    static Item item(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)); }

    static Block block(String id) { return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id)); }

    /**
     * Counts the registry keys whose m_135827_() equals ProjectXMod.MODID, ignoring entries of
     * every other namespace.
     */
    static long modEntries(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.m_135827_().equals(ProjectXMod.MODID)).count();
    }

    @Test
    void bunkerBlocksAndTheirTab() {
        Game.start(1);
        List<String> ids = Stream.of(BUNKER).map(name -> "bunkerblock:" + name).toList();
        // Each id must resolve to a BlockItem whose block is the very instance registered under
        // the same id; an item that is not a BlockItem fails the cast.
        for (String id : ids) assertSame(block(id), ((BlockItem) item(id)).getBlock(), id);
        assertEquals(ids, tab("bunkerblock:bunker_blocks"));
        CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation("bunkerblock:bunker_blocks"));
        assertSame(BunkerBlockMod.BUNKER_BLOCK.get().m_5456_(), tab.getIconItem().getItem());
    }

    @Test
    void ladderAndPostersAreCutout() {
        Game.start(1);
        for (String name : BUNKER) {
            RenderType layer = ItemBlockRenderTypes.getRenderLayer(block("bunkerblock:" + name));
            // Only bunker_ladder and names starting with poster_ must report
            // RenderType.m_110463_(); every other bunker block must report null from
            // getRenderLayer.
            assertEquals(name.equals("bunker_ladder") || name.startsWith("poster_") ? RenderType.m_110463_() : null, layer, name);
        }
    }

    @Test
    void doorsAndCardsGoIntoVanillaTabs() {
        Game.start(1);
        List<String> doors = List.of("lonkraftdoors:armored_door", "lonkraftdoors:access_door_1", "lonkraftdoors:celantino_door");
        List<String> cards = List.of("lonkraftdoors:access_card_level_1", "lonkraftdoors:access_card_level_x",
                "lonkraftdoors:door_1_access_card", "lonkraftdoors:celantino_access_card");
        // Exact list equality means these two vanilla tabs, as filled in this run, hold only these
        // ids in this order.
        assertEquals(doors, tab("minecraft:functional_blocks"));
        assertEquals(cards, tab("minecraft:tools_and_utilities"));
        Stream.concat(doors.stream(), cards.stream()).forEach(id -> assertEquals(1, item(id).getMaxStackSize(), id));
    }

    @Test
    void projectXRegistriesTabPickaxeAndSpawnEgg() {
        Game game = Game.start(1);
        List<String> tab = tab("lonkraft_projectx:project_x");
        // The machine must lead the mod tab and the mushroom cap must come before poor coal; the
        // charred sapling has no item registered, so it is absent from the tab.
        assertEquals("lonkraft_projectx:bunker_closure_machine", tab.get(0));
        assertTrue(tab.indexOf("lonkraft_projectx:luminous_mushroom_cap") < tab.indexOf("lonkraft_projectx:poor_coal"));
        assertNull(item("lonkraft_projectx:charred_sapling"));
        assertFalse(tab.contains("lonkraft_projectx:charred_sapling"));
        assertInstanceOf(LuminousMushroomItem.class, ProjectXMod.LUMINOUS_MUSHROOM.get().m_5456_());
        assertEquals(5, modEntries(ForgeRegistries.SOUND_EVENTS));
        assertEquals(2, modEntries(ForgeRegistries.MOB_EFFECTS));
        assertEquals(4, modEntries(ForgeRegistries.FEATURES));
        assertNotNull(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(ProjectXMod.id("calcined_furnace")));
        PickaxeItem pickaxe = (PickaxeItem) ProjectXMod.CHARRED_PICKAXE.get();
        // The charred pickaxe has 30 durability while its tier's m_6624_ and m_6631_ values match
        // Tiers.STONE, and charred wood is accepted for repair.
        assertEquals(30, pickaxe.getMaxDamage());
        assertEquals(Tiers.STONE.m_6624_(), pickaxe.getTier().m_6624_());
        assertEquals(Tiers.STONE.m_6631_(), pickaxe.getTier().m_6631_());
        assertTrue(pickaxe.isValidRepairItem(new ItemStack(pickaxe), new ItemStack(ProjectXMod.CHARRED_WOOD.get())));

        ServerPlayer player = game.join("Steve");
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ProjectXMod.LUMINOUS_COW_SPAWN_EGG.get()));
        // The egg is used on the top face of (2, 63, 2), so the cow is searched in a box at (2,
        // 64, 2) grown by m_82400_(1); get(0) fails if none spawned.
        game.useItemOn(player, InteractionHand.MAIN_HAND, new BlockPos(2, 63, 2), Direction.UP);
        LuminousCowEntity cow = player.m_9236_().m_45976_(LuminousCowEntity.class, new AABB(new BlockPos(2, 64, 2)).m_82400_(1)).get(0);
        assertEquals(20.0F, cow.getMaxHealth());
    }
}
