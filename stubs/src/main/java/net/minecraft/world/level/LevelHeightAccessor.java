// Stand-in for Minecraft's LevelHeightAccessor: the build height range and its sections.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int m_141937_();

    int getHeight();

    default int m_151558_() { return m_141937_() + getHeight(); }

    default int m_151568_(int sectionIndex) { return (m_141937_() >> 4) + sectionIndex; }

    default int getSectionsCount() { return getHeight() >> 4; }
}
