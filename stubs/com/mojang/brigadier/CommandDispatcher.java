// Stand-in for the Brigadier command library: holds the registered command trees and runs a line
// by walking them word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
  private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

  public void register(LiteralArgumentBuilder<S> command) {
    root.then(command);
  }

  /**
   * A literal child matches a word exactly; an argument child parses the word with its type, or
   * the rest of the line when the type is greedy. The command of the node where the input ends
   * runs.
   */
  public int execute(String input, S source) throws CommandSyntaxException {
    CommandContext<S> context = new CommandContext<>(source);
    ArgumentBuilder<S, ?> node = root;
    String rest = input;
    while (!rest.isEmpty()) {
      String word = rest.split(" ", 2)[0];
      ArgumentBuilder<S, ?> next = null;
      CommandSyntaxException parseError = null;
      for (ArgumentBuilder<S, ?> child : node.getChildren()) {
        if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) {
          next = child;
        } else if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
          if (argument.getType().isGreedy()) word = rest;
          try {
            context.putArgument(argument.getName(), argument.getType().parse(word));
            next = child;
          } catch (CommandSyntaxException e) {
            parseError = e;
          }
        }
        if (next != null) break;
      }
      if (next == null) {
        if (parseError != null) throw parseError;
        String unknown = "Unknown or incomplete command at '" + word + "': " + input;
        throw new CommandSyntaxException(() -> unknown);
      }
      node = next;
      rest = rest.substring(word.length());
      if (rest.startsWith(" ")) rest = rest.substring(1);
    }
    if (node.getCommand() == null) throw new CommandSyntaxException(() -> "Incomplete command: " + input);
    return node.getCommand().run(context);
  }
}
