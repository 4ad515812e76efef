// Stand-in for Forge's DistExecutor: runs client-only code where a client is present (the stand-in always has one).
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    private DistExecutor() {}

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        // Runs whenever CLIENT is asked for; Forge runs only on the matching side.
        if (dist == Dist.CLIENT) toRun.get().run();
    }
}
