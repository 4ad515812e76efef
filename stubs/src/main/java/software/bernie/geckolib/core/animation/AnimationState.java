// Stand-in for GeckoLib's AnimationState: what a controller's handler sees this frame, and the animation it sets.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public final class AnimationState<T extends GeoAnimatable> {
    private final boolean moving;
    private RawAnimation animation;

    // Limb swing and partial tick drive only pose blending, which the stand-in does not do.
    public AnimationState(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving) {
        this.moving = isMoving;
    }

    public boolean isMoving() { return moving; }

    public PlayState setAndContinue(RawAnimation animation) {
        this.animation = animation;
        return PlayState.CONTINUE;
    }

    public RawAnimation getAnimation() { return animation; }
}
