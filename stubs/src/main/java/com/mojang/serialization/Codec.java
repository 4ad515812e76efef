// Stand-in for Mojang's DataFixerUpper Codec: only the type a feature configuration's codec has.
package com.mojang.serialization;

public interface Codec<A> {
}
