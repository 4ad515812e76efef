// Stand-in for Minecraft's CreativeModeTabs: the vanilla tabs the mods add to, registered under their ids.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class CreativeModeTabs {
    public static final CreativeModeTab FUNCTIONAL_BLOCKS = register("functional_blocks");
    public static final CreativeModeTab TOOLS_AND_UTILITIES = register("tools_and_utilities");

    private CreativeModeTabs() {}

    private static CreativeModeTab register(String id) {
        return ForgeRegistries.CREATIVE_MODE_TABS.register(new ResourceLocation(id),
                CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup." + id)).m_257652_());
    }
}
