// Stand-in for Minecraft's GuiEventListener: marks what takes input on a screen.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {}
