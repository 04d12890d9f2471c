// Stand-in for the Brigadier command library: a string argument that takes the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
  public static StringArgumentType greedyString() {
    return new StringArgumentType();
  }

  public static String getString(CommandContext<?> context, String name) {
    return context.getArgument(name, String.class);
  }

  /** Leaves text that an unquoted word may hold as it is, else quotes it. */
  public static String escapeIfRequired(String input) {
    if (input.matches("[0-9A-Za-z_\\-.+]*")) return input;
    return '"' + input.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
  }

  @Override
  public String parse(String rest) {
    return rest;
  }

  @Override
  public boolean isGreedy() {
    return true;
  }
}
