// Stand-in for the Brigadier command library: the sender and the parsed arguments of one run.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
  private final S source;
  private final Map<String, Object> arguments = new HashMap<>();

  public CommandContext(S source) {
    this.source = source;
  }

  public S getSource() {
    return source;
  }

  public void putArgument(String name, Object value) {
    arguments.put(name, value);
  }

  public <V> V getArgument(String name, Class<V> type) {
    if (!arguments.containsKey(name))
      throw new IllegalArgumentException("This command has no argument named '" + name + "'");
    return type.cast(arguments.get(name));
  }
}
