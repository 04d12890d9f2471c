// Stand-in for Forge: a chat message that a player sends, which listeners may change.
package net.minecraftforge.event;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class ServerChatEvent extends Event {
  private final ServerPlayer player;
  private Component message;

  public ServerChatEvent(ServerPlayer player, Component message) {
    this.player = player;
    this.message = message;
  }

  public ServerPlayer getPlayer() {
    return player;
  }

  public Component getMessage() {
    return message;
  }

  public void setMessage(Component message) {
    this.message = message;
  }
}
