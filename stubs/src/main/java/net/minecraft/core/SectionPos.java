// Stand-in for Minecraft's SectionPos: section-to-block coordinate arithmetic.
package net.minecraft.core;

public final class SectionPos {
    private SectionPos() {}

    public static int m_123223_(int section) { return section << 4; }
}
