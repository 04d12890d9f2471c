// Stand-in for Forge: the mods present on the server.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public class ModList {
  private static final ModList INSTANCE = new ModList();

  private final Set<String> modIds = new HashSet<>();

  public static ModList get() {
    return INSTANCE;
  }

  public void add(String modId) {
    modIds.add(modId);
  }

  public boolean isLoaded(String modId) {
    return modIds.contains(modId);
  }
}
