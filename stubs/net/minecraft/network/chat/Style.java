// Stand-in for the game: the colour and hover of a chat text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, HoverEvent hoverEvent) {
  public static final Style EMPTY = new Style(null, null);

  public Style withColor(ChatFormatting color) {
    return new Style(color, hoverEvent);
  }

  /** With a hover event. */
  public Style m_131144_(HoverEvent hoverEvent) {
    return new Style(color, hoverEvent);
  }
}
