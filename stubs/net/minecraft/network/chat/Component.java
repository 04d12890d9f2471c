// Stand-in for the game: a chat text, literal or translated from the loaded lang files, with a
// style.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public class Component implements Message {
  /** Translations from the lang files of the loaded mods. */
  public static final Map<String, String> TRANSLATIONS = new HashMap<>();

  private final String literal;
  private final String key;
  private final Object[] args;
  private Style style = Style.EMPTY;

  private Component(String literal, String key, Object[] args) {
    this.literal = literal;
    this.key = key;
    this.args = args;
  }

  /** Literal text. */
  public static Component m_237113_(String text) {
    return new Component(text, null, new Object[0]);
  }

  /** A translated key. */
  public static Component m_237115_(String key) {
    return new Component(null, key, new Object[0]);
  }

  /** A translated key whose %s are filled by the arguments. */
  public static Component m_237110_(String key, Object... args) {
    return new Component(null, key, args);
  }

  /** Sets the colour. */
  public Component m_130940_(ChatFormatting color) {
    style = style.withColor(color);
    return this;
  }

  /** Changes the style. */
  public Component m_130938_(UnaryOperator<Style> change) {
    style = change.apply(style);
    return this;
  }

  @Override
  public String getString() {
    if (key == null) return literal;
    Object[] filled =
        Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
    return String.format(TRANSLATIONS.getOrDefault(key, key), filled);
  }

  /** The text, then the hover text of this component and of its arguments. */
  @Override
  public String toString() {
    StringBuilder text = new StringBuilder(getString());
    appendHovers(text);
    return text.toString();
  }

  private void appendHovers(StringBuilder text) {
    if (style.hoverEvent() != null) text.append(" [hover: ").append(style.hoverEvent().value().getString()).append(']');
    for (Object arg : args) if (arg instanceof Component c) c.appendHovers(text);
  }
}
