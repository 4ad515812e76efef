// Stand-in for Minecraft's MutableComponent: a text with its styles.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    private final String text;
    private final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String text) { this.text = text; }

    /**
     * Keeps formats in an ordered list; Minecraft merges them into one Style.
     */
    public MutableComponent m_130940_(ChatFormatting style) {
        styles.add(style);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... styles) {
        this.styles.addAll(Arrays.asList(styles));
        return this;
    }

    public List<ChatFormatting> styles() { return styles; }

    @Override public String getString() { return text; }

    @Override public String toString() { return text; }
}
