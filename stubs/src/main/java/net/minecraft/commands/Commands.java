// Stand-in for Minecraft's Commands: the literal builder for command sources, and running a typed line.
package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public final class Commands {
    private Commands() {}

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); }

    /** Runs a typed line (with or without its slash) for a source; a line that matches nothing is a red failure. */
    public static int performCommand(CommandSourceStack source, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        try {
            return source.m_81377_().getCommands().execute(command, source);
        } catch (CommandSyntaxException error) {
            source.m_81352_(Component.m_237113_(error.getMessage()).m_130940_(ChatFormatting.RED));
            return 0;
        }
    }
}
