// Stand-in for Velocity's BrigadierCommand.
package com.velocitypowered.api.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

public record BrigadierCommand(ArgumentBuilder<CommandSource> node) {
    public static ArgumentBuilder<CommandSource> literalArgumentBuilder(String name) { return new ArgumentBuilder<>(name, true); }

    public static ArgumentBuilder<CommandSource> requiredArgumentBuilder(String name, StringArgumentType type) { return new ArgumentBuilder<>(name, false); }
}
