/*
 * Writes client resources at data-generation time. When GatherDataEvent fires, it adds three
 * providers: one writes blockstates plus block and item models, and two write the en_us and fr_fr
 * language files. The model provider builds the full bunker block model first, and later blocks
 * reuse that model's texture or the models their own helper just generated. So the order of calls
 * inside registerStatesAndModels matters. Both language providers translate the same keys,
 * including the itemGroup key used as the creative tab title in BunkerBlockMod.
 */
package fr.peltedor.bunkerblock;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.client.model.generators.ModelFile;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.common.data.LanguageProvider;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Generates the block/item models, blockstates and the English and French language files. */
@Mod.EventBusSubscriber(modid = BunkerBlockMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BunkerBlockDataGen {

    private BunkerBlockDataGen() {}

    @SubscribeEvent
    public static void gatherData(final GatherDataEvent event) {
        // The generator and its pack output are shared by all three providers. The existing-file
        // helper goes only to the model provider, which uses it to check that referenced models
        // and textures exist.
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        ExistingFileHelper existing = event.getExistingFileHelper();

        // All three providers emit assets, so each is gated on includeClient and runs only when
        // client data is requested.
        generator.addProvider(event.includeClient(), new BlockStates(output, existing));
        generator.addProvider(event.includeClient(), new EnglishLanguage(output));
        generator.addProvider(event.includeClient(), new FrenchLanguage(output));
    }

    /**
     * Every blockstate and model is written here. A getExistingFile call fails unless the model it
     * names is on disk or was generated earlier in this method.
     */
    private static final class BlockStates extends BlockStateProvider {
        BlockStates(PackOutput output, ExistingFileHelper existing) {
            super(output, BunkerBlockMod.MODID, existing);
        }

        @Override
        protected void registerStatesAndModels() {
            // This is the full block's texture, reused by the stairs and the slab so the three
            // match.
            ResourceLocation steel = modLoc("block/bunker_block");

            // This must come first, because cubeAll creates block/bunker_block, which the slab
            // below uses as its double-slab model.
            simpleBlockWithItem(BunkerBlockMod.BUNKER_BLOCK.get(), cubeAll(BunkerBlockMod.BUNKER_BLOCK.get()));

            stairsBlock((StairBlock) BunkerBlockMod.BUNKER_STAIRS.get(), steel);
            // stairsBlock has just generated block/bunker_stairs, so getExistingFile finds it as a
            // generated model. Moving this line above stairsBlock would make the lookup fail.
            simpleBlockItem(BunkerBlockMod.BUNKER_STAIRS.get(), models().getExistingFile(modLoc("block/bunker_stairs")));

            // The first steel is the double-slab model, which is the cube generated above. The
            // second is the texture for the half-slab models.
            slabBlock((SlabBlock) BunkerBlockMod.BUNKER_SLAB.get(), steel, steel);
            simpleBlockItem(BunkerBlockMod.BUNKER_SLAB.get(), models().getExistingFile(modLoc("block/bunker_slab")));

            // The wall uses its own texture. wallBlock makes no inventory model, so one is built
            // separately for the item.
            ResourceLocation wallSteel = modLoc("block/bunker_wall");
            wallBlock((WallBlock) BunkerBlockMod.BUNKER_WALL.get(), wallSteel);
            ModelFile wallInventory = models().wallInventory("bunker_wall_inventory", wallSteel);
            simpleBlockItem(BunkerBlockMod.BUNKER_WALL.get(), wallInventory);

            doorBlock((DoorBlock) BunkerBlockMod.BUNKER_DOOR.get(), modLoc("block/bunker_door_bottom"), modLoc("block/bunker_door_top"));
            // The door item is a flat sprite from item/bunker_door on the generated item parent,
            // instead of reusing one of the door's half models.
            itemModels().withExistingParent("bunker_door", "minecraft:item/generated").texture("layer0", modLoc("item/bunker_door"));

            // Passing true asks for orientable models. bunker_trapdoor_bottom, one of the models
            // this writes, serves as the inventory model.
            trapdoorBlock((TrapDoorBlock) BunkerBlockMod.BUNKER_TRAPDOOR.get(), modLoc("block/bunker_trapdoor"), true);
            simpleBlockItem(BunkerBlockMod.BUNKER_TRAPDOOR.get(), models().getExistingFile(modLoc("block/bunker_trapdoor_bottom")));

            // Vanilla ladder model with our texture; horizontalBlock orients it per facing.
            ModelFile ladder = models().singleTexture("bunker_ladder", mcLoc("block/ladder"), "texture", modLoc("block/bunker_ladder"));
            // The item reuses the same ladder model, so it shows the vanilla ladder geometry with
            // this texture.
            horizontalBlock(BunkerBlockMod.BUNKER_LADDER.get(), ladder);
            simpleBlockItem(BunkerBlockMod.BUNKER_LADDER.get(), ladder);
        }
    }

    /**
     * Keys come from each block's description id, plus the creative tab key built from MODID. A
     * block with no entry shows its raw key in game.
     */
    private static final class EnglishLanguage extends LanguageProvider {
        EnglishLanguage(PackOutput output) {
            super(output, BunkerBlockMod.MODID, "en_us");
        }

        @Override
        protected void addTranslations() {
            add("itemGroup." + BunkerBlockMod.MODID, "Bunker Block");
            add(BunkerBlockMod.BUNKER_BLOCK.get(), "Bunker Block");
            add(BunkerBlockMod.BUNKER_STAIRS.get(), "Bunker Stairs");
            add(BunkerBlockMod.BUNKER_SLAB.get(), "Bunker Slab");
            add(BunkerBlockMod.BUNKER_WALL.get(), "Bunker Wall");
            add(BunkerBlockMod.BUNKER_DOOR.get(), "Bunker Door");
            add(BunkerBlockMod.BUNKER_TRAPDOOR.get(), "Bunker Trapdoor");
            add(BunkerBlockMod.BUNKER_LADDER.get(), "Bunker Ladder");
            add(BunkerBlockMod.POSTER_ENERGIE_NUCLEAIRE.get(), "Poster - Nuclear Energy");
            add(BunkerBlockMod.POSTER_WORLD_WAR_3.get(), "Poster - World War 3");
            add(BunkerBlockMod.POSTER_RADIOACTIVE_FALLOUT.get(), "Poster - Radioactive Fallout");
            add(BunkerBlockMod.POSTER_DEFENSE_AGAINST_FALLOUT.get(), "Poster - Defense Against Fallout");
            add(BunkerBlockMod.POSTER_SURFACE_NEVER.get(), "Poster - Surface Never");
            add(BunkerBlockMod.POSTER_MEDICATION_TODAY.get(), "Poster - Medication Today");
            add(BunkerBlockMod.POSTER_BE_SMART_BE_SAFE.get(), "Poster - Be Smart, Be Safe");
            add(BunkerBlockMod.POSTER_SYNTH_MONTHLY_NUCLEAR_WINTER.get(), "Poster - Synth Monthly: Nuclear Winter");
            add(BunkerBlockMod.POSTER_CIVIL_DEFENCE.get(), "Poster - Civil Defence");
            add(BunkerBlockMod.POSTER_RADIATION_AREA.get(), "Poster - Radiation Area");
            add(BunkerBlockMod.POSTER_HAZARDOUS_CHEMICALS.get(), "Poster - Hazardous Chemicals");
        }
    }

    /**
     * This mirrors EnglishLanguage key for key. Several poster titles and the full block name stay
     * in English.
     */
    private static final class FrenchLanguage extends LanguageProvider {
        FrenchLanguage(PackOutput output) {
            super(output, BunkerBlockMod.MODID, "fr_fr");
        }

        @Override
        protected void addTranslations() {
            add("itemGroup." + BunkerBlockMod.MODID, "Bunker Block");
            add(BunkerBlockMod.BUNKER_BLOCK.get(), "Bunker Block");
            add(BunkerBlockMod.BUNKER_STAIRS.get(), "Escalier bunker");
            add(BunkerBlockMod.BUNKER_SLAB.get(), "Dalle bunker");
            add(BunkerBlockMod.BUNKER_WALL.get(), "Mur bunker");
            add(BunkerBlockMod.BUNKER_DOOR.get(), "Porte bunker");
            add(BunkerBlockMod.BUNKER_TRAPDOOR.get(), "Trappe bunker");
            add(BunkerBlockMod.BUNKER_LADDER.get(), "Échelle bunker");
            add(BunkerBlockMod.POSTER_ENERGIE_NUCLEAIRE.get(), "Affiche - L'Énergie nucléaire");
            add(BunkerBlockMod.POSTER_WORLD_WAR_3.get(), "Affiche - World War 3");
            add(BunkerBlockMod.POSTER_RADIOACTIVE_FALLOUT.get(), "Affiche - Retombées radioactives");
            add(BunkerBlockMod.POSTER_DEFENSE_AGAINST_FALLOUT.get(), "Affiche - Défense contre les retombées");
            add(BunkerBlockMod.POSTER_SURFACE_NEVER.get(), "Affiche - Surface Never");
            add(BunkerBlockMod.POSTER_MEDICATION_TODAY.get(), "Affiche - Médicaments");
            add(BunkerBlockMod.POSTER_BE_SMART_BE_SAFE.get(), "Affiche - Be Smart, Be Safe");
            add(BunkerBlockMod.POSTER_SYNTH_MONTHLY_NUCLEAR_WINTER.get(), "Affiche - Synth Monthly: Nuclear Winter");
            add(BunkerBlockMod.POSTER_CIVIL_DEFENCE.get(), "Affiche - Défense civile");
            add(BunkerBlockMod.POSTER_RADIATION_AREA.get(), "Affiche - Zone radioactive");
            add(BunkerBlockMod.POSTER_HAZARDOUS_CHEMICALS.get(), "Affiche - Produits chimiques dangereux");
        }
    }
}
