// Stand-in for Forge: the event bus that the game bus and each mod bus are.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
  private final List<Consumer<Event>> listeners = new ArrayList<>();

  @Override
  public void register(Object target) {
    boolean isClass = target instanceof Class;
    Class<?> type = isClass ? (Class<?>) target : target.getClass();
    for (Method method : type.getDeclaredMethods()) {
      if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isClass) continue;
      method.setAccessible(true);
      Class<?> eventType = method.getParameterTypes()[0];
      listeners.add(event -> {
        if (!eventType.isInstance(event)) return;
        try {
          method.invoke(isClass ? null : target, event);
        } catch (ReflectiveOperationException e) {
          throw new RuntimeException(e);
        }
      });
    }
  }

  /**
   * A lambda's event type can't be read at run time, so it is offered every event, and the ones
   * its own cast refuses pass it by.
   */
  @Override
  @SuppressWarnings("unchecked")
  public <T extends Event> void addListener(Consumer<T> listener) {
    listeners.add(event -> {
      try {
        listener.accept((T) event);
      } catch (ClassCastException otherEventType) {
      }
    });
  }

  @Override
  public void post(Event event) {
    listeners.forEach(listener -> listener.accept(event));
  }
}
