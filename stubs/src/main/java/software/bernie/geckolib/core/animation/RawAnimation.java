// Stand-in for GeckoLib's RawAnimation: a sequence of named animation stages, each looping or played once.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    /**
     * A stage holds only a name and a looping flag, whereas GeckoLib also offers waits, holds and
     * repeat counts.
     */
    private record Stage(String name, boolean looping) {}

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenLoop(String name) {
        stages.add(new Stage(name, true));
        return this;
    }

    public RawAnimation thenPlay(String name) {
        stages.add(new Stage(name, false));
        return this;
    }

    @Override public boolean equals(Object other) { return other instanceof RawAnimation raw && raw.stages.equals(stages); }

    @Override public int hashCode() { return stages.hashCode(); }

    @Override public String toString() { return stages.toString(); }
}
