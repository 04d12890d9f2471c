// Stand-in for Forge: the kinds of mod config.
package net.minecraftforge.fml.config;

public class ModConfig {
  public enum Type {
    /** Loaded from serverconfig/ when the server starts. */
    SERVER
  }
}
