// Stand-in for GeckoLib's AnimatableManager: the controllers an animatable registered.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public final class AnimatableManager<T extends GeoAnimatable> {
    /**
     * GeckoLib keys controllers by name, so one same-named controller replaces another; this list
     * keeps both.
     */
    private final List<AnimationController<?>> controllers = new ArrayList<>();

    public AnimatableManager(T animatable) { animatable.registerControllers(new ControllerRegistrar(controllers)); }

    public List<AnimationController<?>> getControllers() { return controllers; }

    public static final class ControllerRegistrar {
        private final List<AnimationController<?>> controllers;

        private ControllerRegistrar(List<AnimationController<?>> controllers) { this.controllers = controllers; }

        public ControllerRegistrar add(AnimationController<?>... added) {
            Collections.addAll(controllers, added);
            return this;
        }
    }
}
