// Stand-in for the Brigadier command library: a node of a command tree with its children and the
// command it runs.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
  private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
  private Command<S> command;

  protected abstract T getThis();

  public T then(ArgumentBuilder<S, ?> argument) {
    children.add(argument);
    return getThis();
  }

  public T executes(Command<S> command) {
    this.command = command;
    return getThis();
  }

  public List<ArgumentBuilder<S, ?>> getChildren() {
    return children;
  }

  public Command<S> getCommand() {
    return command;
  }
}
