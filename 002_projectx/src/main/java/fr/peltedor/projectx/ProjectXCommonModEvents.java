/*
 * Common mod-bus setup for LUMINOUS_COW: it registers the cow's attributes, and during common
 * setup it registers its spawn placement (ON_GROUND, MOTION_BLOCKING_NO_LEAVES heightmap,
 * Animal::m_218104_ check).
 */
package fr.peltedor.projectx;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "lonkraft_projectx", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ProjectXCommonModEvents {
    private ProjectXCommonModEvents() {}

    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        event.put(ProjectXMod.LUMINOUS_COW.get(), LuminousCowEntity.m_28307_().m_22265_());
    }

    @SubscribeEvent
    public static void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the registration to the main thread, because common setup handlers
        // may run in parallel.
        event.enqueueWork(() -> SpawnPlacements.m_21754_(
                ProjectXMod.LUMINOUS_COW.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::m_218104_));
    }
}
