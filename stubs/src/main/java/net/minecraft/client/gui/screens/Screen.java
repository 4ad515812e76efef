// Stand-in for Minecraft's Screen: a titled GUI screen holding its widgets, in the order added.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable {
    protected final Component f_96539_;
    public int f_96543_, f_96544_;
    protected Font f_96547_ = new Font();
    private final List<Renderable> renderables = new ArrayList<>();

    protected Screen(Component title) { this.f_96539_ = title; }

    /**
     * Ignores the Minecraft argument, which the real screen keeps in its minecraft field.
     */
    public final void init(Minecraft minecraft, int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        renderables.add(widget);
        return widget;
    }

    protected void m_169413_() { renderables.clear(); }

    public List<Renderable> renderables() { return renderables; }

    /**
     * One flat fill; Minecraft draws a gradient, or dirt outside a world.
     */
    public void m_280273_(GuiGraphics gui) { gui.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    @Override public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        for (Renderable widget : renderables) widget.m_88315_(gui, mouseX, mouseY, partialTick);
    }

    public boolean m_7043_() { return true; }

    public void m_7379_() { Minecraft.m_91087_().m_91152_(null); }
}
