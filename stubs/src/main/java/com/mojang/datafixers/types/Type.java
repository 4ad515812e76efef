// Stand-in for Mojang's DataFixerUpper Type: only the type BlockEntityType.Builder.build takes (always null here).
package com.mojang.datafixers.types;

public interface Type<A> {
}
