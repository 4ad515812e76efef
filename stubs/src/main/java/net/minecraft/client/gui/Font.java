// Stand-in for Minecraft's Font: a handle only, the stand-in measures and draws no glyphs.
package net.minecraft.client.gui;

public final class Font {
    public Font() {}
}
