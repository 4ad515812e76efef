// Stand-in for GeckoLib's AnimationController: asks its handler which animation to play and keeps it.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final AnimationStateHandler<T> handler;
    private RawAnimation current;

    // The stand-in blends no poses, so the animatable, name and transition length are not kept.
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.handler = handler;
    }

    public PlayState process(AnimationState<T> state) {
        PlayState result = handler.handle(state);
        current = state.getAnimation();
        return result;
    }

    public RawAnimation getCurrentRawAnimation() { return current; }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
