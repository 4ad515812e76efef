// Stand-in for Minecraft's GuiGraphics: keeps what was filled and drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class GuiGraphics {
    public record Fill(int minX, int minY, int maxX, int maxY, int color) {}

    private final int width, height;
    private final List<Fill> fills = new ArrayList<>();
    private final List<String> strings = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int m_280182_() { return width; }

    public int m_280206_() { return height; }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) { fills.add(new Fill(minX, minY, maxX, maxY, color)); }

    /**
     * Records only the text; Minecraft draws it centred on x in the given colour and font.
     */
    public void m_280653_(Font font, Component text, int x, int y, int color) { strings.add(text.getString()); }

    public List<Fill> fills() { return fills; }

    public List<String> strings() { return strings; }
}
