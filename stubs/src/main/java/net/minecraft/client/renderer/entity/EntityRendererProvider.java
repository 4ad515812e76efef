// Stand-in for Minecraft's EntityRendererProvider: makes an entity's renderer from the renderer context.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    // The stand-in has no models, textures or dispatcher to hand to renderers.
    class Context {
        public Context() {}
    }
}
