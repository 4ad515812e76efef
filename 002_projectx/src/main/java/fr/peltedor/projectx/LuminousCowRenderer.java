/*
 * Draws LuminousCowEntity through GeckoLib with a LuminousCowModel and sets the inherited
 * f_114477_ to 0.7.
 */
package fr.peltedor.projectx;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class LuminousCowRenderer extends GeoEntityRenderer<LuminousCowEntity> {
    public LuminousCowRenderer(EntityRendererProvider.Context context) { super(context, new LuminousCowModel()); this.f_114477_ = 0.7F; }
}
