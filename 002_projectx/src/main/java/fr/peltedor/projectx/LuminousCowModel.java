/*
 * Gives every LuminousCowEntity the same geometry, texture and animation files, resolved through
 * ProjectXMod.id whatever the instance.
 */
package fr.peltedor.projectx;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class LuminousCowModel extends GeoModel<LuminousCowEntity> {
    @Override public ResourceLocation getModelResource(LuminousCowEntity entity) { return ProjectXMod.id("geo/luminous_cow.geo.json"); }
    @Override public ResourceLocation getTextureResource(LuminousCowEntity entity) { return ProjectXMod.id("textures/entity/luminous_cow.png"); }
    @Override public ResourceLocation getAnimationResource(LuminousCowEntity entity) { return ProjectXMod.id("animations/luminous_cow.animation.json"); }
}
