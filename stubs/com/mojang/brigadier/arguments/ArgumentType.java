// Stand-in for the Brigadier command library: parses one argument word, or the rest of the line
// when greedy.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
  T parse(String word) throws CommandSyntaxException;

  default boolean isGreedy() {
    return false;
  }
}
