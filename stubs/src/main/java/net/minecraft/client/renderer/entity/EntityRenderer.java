// Stand-in for Minecraft's EntityRenderer: an entity's renderer, keeping its shadow radius; drawing puts nothing on screen.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public float getShadowRadius() { return f_114477_; }

    /** Draws the entity in this frame. */
    public void render(T entity, float partialTick) {}
}
