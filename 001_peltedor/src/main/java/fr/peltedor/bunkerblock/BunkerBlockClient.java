/*
 * On the client only, when client setup fires, this assigns a render type to the ladder and to
 * each of the eleven posters through ItemBlockRenderTypes. All twelve get the render type returned
 * by RenderType.m_110463_. The bunker block, stairs, slab, wall, door and trapdoor get no call
 * here.
 */
package fr.peltedor.bunkerblock;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Client-only setup: cutout render layers for the ladder and the posters. */
@Mod.EventBusSubscriber(modid = BunkerBlockMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BunkerBlockClient {

    /**
     * Only a static event handler lives here, so the class is never instantiated.
     */
    private BunkerBlockClient() {}

    @SubscribeEvent
    public static void onClientSetup(final FMLClientSetupEvent event) {
        // enqueueWork runs the lambda on the main thread once parallel mod setup has finished, not
        // on the worker thread that delivers this event.
        event.enqueueWork(() -> {
            // Each get() resolves a registered block, which is already possible by client setup. A
            // block left out of this list keeps its default render type.
            ItemBlockRenderTypes.setRenderLayer(BunkerBlockMod.BUNKER_LADDER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(BunkerBlockMod.POSTER_ENERGIE_NUCLEAIRE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(BunkerBlockMod.POSTER_WORLD_WAR_3.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(BunkerBlockMod.POSTER_RADIOACTIVE_FALLOUT.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(BunkerBlockMod.POSTER_DEFENSE_AGAINST_FALLOUT.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(BunkerBlockMod.POSTER_SURFACE_NEVER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(BunkerBlockMod.POSTER_MEDICATION_TODAY.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(BunkerBlockMod.POSTER_BE_SMART_BE_SAFE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(BunkerBlockMod.POSTER_SYNTH_MONTHLY_NUCLEAR_WINTER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(BunkerBlockMod.POSTER_CIVIL_DEFENCE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(BunkerBlockMod.POSTER_RADIATION_AREA.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(BunkerBlockMod.POSTER_HAZARDOUS_CHEMICALS.get(), RenderType.m_110463_());
        });
    }
}
