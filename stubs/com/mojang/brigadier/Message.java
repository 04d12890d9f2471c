// Stand-in for the Brigadier command library: a message that a command error carries.
package com.mojang.brigadier;

public interface Message {
  String getString();
}
