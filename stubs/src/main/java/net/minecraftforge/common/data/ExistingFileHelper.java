// Stand-in for Forge's ExistingFileHelper: checks that a texture a generated model names exists in the mod's resources,
// on the classpath (the stand-in has no vanilla resource pack).
package net.minecraftforge.common.data;

import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    /** As Forge's model builders: fails when no assets/<ns>/textures/<path>.png exists for the texture. */
    public void checkTexture(ResourceLocation texture) {
        String path = "assets/" + texture.m_135827_() + "/textures/" + texture.m_135815_() + ".png";
        if (ExistingFileHelper.class.getClassLoader().getResource(path) == null) {
            throw new IllegalArgumentException("Texture " + texture + " does not exist in any known resource pack");
        }
    }
}
