/*
 * Client mod-bus registrations: the luminous cow renderer, a shared colour handler for two vanilla
 * blocks, and special effects for the "eden" dimension.
 */
package fr.peltedor.projectx;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lonkraft_projectx", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ProjectXClientModEvents {
    private ProjectXClientModEvents() {}

    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ProjectXMod.LUMINOUS_COW.get(), LuminousCowRenderer::new);
    }

    @SubscribeEvent
    public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        // The radioactive check reads the client's current dimension rather than the level
        // argument, and it still needs a non-null level. Otherwise the biome colour at pos is
        // used, or the fixed 0x3F76E4 when level or pos is null.
        event.register((state, level, pos, tintIndex) -> {
            ClientLevel client = Minecraft.m_91087_().f_91073_;
            if (level != null && client != null
                    && ExpeditionCatalog.isExpedition(client.m_46472_())) {
                String id = ExpeditionCatalog.logicalId(client.m_46472_());
                if (ExpeditionRules.RADIOACTIVE.contains(id)) return 0x45E33D;
            }
            return level == null || pos == null ? 0x3F76E4 : BiomeColors.m_108811_(level, pos);
        }, Blocks.f_49990_, Blocks.f_50628_);
    }

    @SubscribeEvent
    public static void registerDimensionEffects(RegisterDimensionSpecialEffectsEvent event) {
        // The first override ignores its inputs and always returns white (1, 1, 1); the second
        // returns false for every x and z.
        event.register(ProjectXMod.id("eden"), new DimensionSpecialEffects(Float.NaN, true, DimensionSpecialEffects.SkyType.NONE, false, true) {
            @Override
            public Vec3 m_5927_(Vec3 color, float brightness) {
                return new Vec3(1.0D, 1.0D, 1.0D);
            }

            @Override
            public boolean m_5781_(int x, int z) {
                return false;
            }
        });
    }
}
