// Stand-in for Forge's LanguageProvider: collects translations and writes them as a JSON language file.
package net.minecraftforge.common.data;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class LanguageProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final String locale;
    private final Map<String, String> data = new LinkedHashMap<>();

    protected LanguageProvider(PackOutput output, String modid, String locale) {
        this.output = output;
        this.modid = modid;
        this.locale = locale;
    }

    protected abstract void addTranslations();

    public void add(Block block, String name) {
        // The key comes from the registry name, not from the block's description id as in Forge.
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        add("block." + id.m_135827_() + "." + id.m_135815_(), name);
    }

    public void add(String key, String value) {
        if (data.putIfAbsent(key, value) != null) throw new IllegalStateException("Duplicate translation key " + key);
    }

    @Override public void run() throws IOException {
        addTranslations();
        JsonObject json = new JsonObject();
        data.forEach(json::addProperty);
        // Written even when empty, while Forge then writes nothing.
        DataProvider.save(json, output.getOutputFolder().resolve("assets/" + modid + "/lang/" + locale + ".json"));
    }
}
