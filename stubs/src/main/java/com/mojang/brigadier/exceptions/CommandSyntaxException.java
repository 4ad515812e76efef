// Stand-in for Mojang's Brigadier CommandSyntaxException: a typed line that matches no command.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
