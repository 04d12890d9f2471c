// Stand-in for the game: a player on the server, with the data that the server keeps for it.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSource;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ServerPlayer implements CommandSource {
  /** The key under which the persistent data is kept across death and respawn. */
  public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

  private final String name;
  private final CompoundTag persistentData = new CompoundTag();

  public ServerPlayer(String name) {
    this.name = name;
  }

  public CompoundTag getPersistentData() {
    return persistentData;
  }

  /** The player's name. */
  public Component m_7755_() {
    return Component.m_237113_(name);
  }

  @Override
  public void m_213846_(Component message) {
    System.out.println("[" + name + "] " + message);
  }
}
