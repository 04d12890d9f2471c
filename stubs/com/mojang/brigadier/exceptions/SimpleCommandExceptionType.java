// Stand-in for the Brigadier command library: makes errors that carry one fixed message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class SimpleCommandExceptionType {
  private final Message message;

  public SimpleCommandExceptionType(Message message) {
    this.message = message;
  }

  public CommandSyntaxException create() {
    return new CommandSyntaxException(message);
  }
}
