// Stand-in for Brigadier's literal and required argument builders.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class ArgumentBuilder<S> {
    public final String name;
    public final boolean literal;
    public final List<ArgumentBuilder<S>> children = new ArrayList<>();
    public Command<S> command;
    public BiConsumer<CommandContext<S>, SuggestionsBuilder> suggestions;

    public ArgumentBuilder(String name, boolean literal) { this.name = name; this.literal = literal; }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) { children.add(child); return this; }

    public ArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }

    public ArgumentBuilder<S> suggests(BiConsumer<CommandContext<S>, SuggestionsBuilder> suggestions) { this.suggestions = suggestions; return this; }
}
