// Stand-in for the game: the chat colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
  RED,
  GRAY,
  DARK_GRAY
}
