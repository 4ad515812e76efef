// Stand-in for Minecraft's ChatFormatting: the chat colours and styles the mods use.
package net.minecraft;

public enum ChatFormatting {
    DARK_GREEN, BLUE, GREEN, GOLD, RED, YELLOW, BOLD
}
