// Stand-in for Forge: an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
  /** A Class subscribes its static @SubscribeEvent methods, any other object its instance ones. */
  void register(Object target);

  <T extends Event> void addListener(Consumer<T> listener);

  void post(Event event);
}
