// Stand-in for Forge's mod loader: finds the @Mod classes and event subscribers of the mod file, builds each mod with
// its own event bus, then runs Forge's loading stages in order (registries, setup, client registrations, creative tabs).
package standin;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static boolean loaded;

    private ModLoader() {}

    /** The mods' ids, in mods.toml's order (after load). */
    public static List<String> modIds() { return List.copyOf(MOD_BUSES.keySet()); }

    /** Loads the mods once per JVM, as a game does. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        // Vanilla's own entries are registered first, as the game does before any mod.
        List.of(Items.AIR, BlockEntityType.FURNACE, EntityType.COW, MobEffects.f_19605_, CreativeModeTabs.FUNCTIONAL_BLOCKS);
        List<Config> declared = new TomlParser().parse(Resources.read("META-INF/mods.toml")).get("mods");
        declared.forEach(mod -> MOD_BUSES.put(mod.get("modId"), new EventBus()));
        List<Class<?>> mods = new ArrayList<>();
        // Forge reads these annotations from a scan of the class files without loading them; this
        // stub loads every class of the mod file, though without initializing it.
        for (String file : Resources.list("", ".class")) {
            Class<?> type = classOf(file);
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Forge registers a subscriber whose sides include the running side; this stub always
            // loads as a client, so subscribers limited to the dedicated server are skipped.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus(subscriber.modid()) : MinecraftForge.EVENT_BUS).register(type);
            }
            if (type.isAnnotationPresent(Mod.class)) mods.add(type);
        }
        for (Class<?> mod : mods) construct(mod, bus(mod.getAnnotation(Mod.class).value()));
        for (ForgeRegistry<?> registry : ForgeRegistries.ORDER) postToModBuses(new RegisterEvent(registry));
        // Forge dispatches the common and client setup events to mods in parallel on worker
        // threads; here each bus gets them in turn on the calling thread.
        postToModBuses(new FMLCommonSetupEvent());
        postToModBuses(new EntityAttributeCreationEvent());
        postToModBuses(new FMLClientSetupEvent());
        postToModBuses(new EntityRenderersEvent.RegisterRenderers());
        postToModBuses(new RegisterColorHandlersEvent.Block());
        postToModBuses(new RegisterDimensionSpecialEffectsEvent());
        for (ResourceLocation id : ForgeRegistries.CREATIVE_MODE_TABS.getKeys()) {
            CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(id);
            postToModBuses(new BuildCreativeModeTabContentsEvent(ResourceKey.m_135785_(Registries.f_279569_, id), tab.buildContents()));
        }
    }

    public static void postToModBuses(Event event) { MOD_BUSES.values().forEach(bus -> bus.post(event)); }

    private static IEventBus bus(String modid) {
        IEventBus bus = MOD_BUSES.get(modid);
        if (bus == null) throw new IllegalStateException("Mod " + modid + " is not declared in mods.toml");
        return bus;
    }

    private static Class<?> classOf(String file) {
        try {
            return Class.forName(file.substring(0, file.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader());
        } catch (ClassNotFoundException error) {
            throw new IllegalStateException(error);
        }
    }

    private static void construct(Class<?> mod, IEventBus bus) {
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(bus);
        FMLJavaModLoadingContext.setCurrent(context);
        try {
            Constructor<?> withContext = Arrays.stream(mod.getConstructors())
                    .filter(constructor -> Arrays.equals(constructor.getParameterTypes(), new Class<?>[] {FMLJavaModLoadingContext.class}))
                    .findFirst().orElse(null);
            if (withContext != null) withContext.newInstance(context);
            else mod.getConstructor().newInstance();
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException("Cannot construct mod " + mod.getName(), error);
        } finally {
            FMLJavaModLoadingContext.setCurrent(null);
        }
    }
}
