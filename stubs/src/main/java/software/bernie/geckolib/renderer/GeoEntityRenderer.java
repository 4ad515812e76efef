// Stand-in for GeckoLib's GeoEntityRenderer: an entity renderer drawing a GeckoLib model.
package software.bernie.geckolib.renderer;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    private final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() { return model; }

    /** As GeckoLib: each frame that draws the animatable runs its controllers, which choose their animation. */
    @Override
    @SuppressWarnings("unchecked")
    public void render(T entity, float partialTick) {
        for (AnimationController<?> controller : entity.getAnimatableInstanceCache().getManager().getControllers()) {
            ((AnimationController<T>) controller).process(new AnimationState<>(entity, 0, 0, partialTick, entity.movedSinceTick()));
        }
    }
}
