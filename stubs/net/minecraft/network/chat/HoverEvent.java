// Stand-in for the game: what a chat text shows when hovered.
package net.minecraft.network.chat;

public record HoverEvent(Action action, Component value) {
  public static class Action {
    /** Shows a text. */
    public static final Action f_130831_ = new Action();
  }
}
