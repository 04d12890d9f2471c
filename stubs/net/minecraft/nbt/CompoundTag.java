// Stand-in for the game: a tree of named values, as players' persistent data is stored.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {
  private final Map<String, Object> values = new LinkedHashMap<>();

  /** Stores a boolean, as a byte. */
  public void m_128379_(String key, boolean value) {
    values.put(key, (byte) (value ? 1 : 0));
  }

  /** Stores an int. */
  public void m_128405_(String key, int value) {
    values.put(key, value);
  }

  /** Stores a compound. */
  public void m_128365_(String key, CompoundTag value) {
    values.put(key, value);
  }

  /** Whether the key is present. */
  public boolean m_128441_(String key) {
    return values.containsKey(key);
  }

  /** Reads a boolean: false when absent, true for any number but 0. */
  public boolean m_128471_(String key) {
    return m_128451_(key) != 0;
  }

  /** Reads an int: 0 when absent or not a number. */
  public int m_128451_(String key) {
    return values.get(key) instanceof Number number ? number.intValue() : 0;
  }

  /** The stored compound itself, or a new empty one when absent. */
  public CompoundTag m_128469_(String key) {
    return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
  }

  /** The keys. */
  public Set<String> m_128431_() {
    return values.keySet();
  }
}
