// Stand-in for the game: who runs a command.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
  /** The sender. */
  public final CommandSource f_81288_;
  private final String textName;

  public CommandSourceStack(CommandSource source, String textName) {
    this.f_81288_ = source;
    this.textName = textName;
  }

  /** The sender as a player. */
  public ServerPlayer m_81375_() throws CommandSyntaxException {
    if (f_81288_ instanceof ServerPlayer player) return player;
    throw new CommandSyntaxException(() -> "Only a player may run this command");
  }

  /** Tells the sender that the command failed. */
  public void m_81352_(Component message) {
    System.out.println("[" + textName + "] error: " + message);
  }
}
