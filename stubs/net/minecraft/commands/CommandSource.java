// Stand-in for the game: anything that can send commands and receive messages.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
  /** Sends a message to this source. */
  void m_213846_(Component message);
}
