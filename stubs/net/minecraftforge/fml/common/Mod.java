// Stand-in for Forge: marks a mod's main class, and the classes subscribed to an event bus.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
  /** The mod id. */
  String value();

  /** The class's static @SubscribeEvent methods are subscribed on the bus when the mod loads. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.TYPE)
  @interface EventBusSubscriber {
    String modid();

    Bus bus() default Bus.FORGE;

    enum Bus {
      /** The game bus. */
      FORGE,
      /** The mod's own bus. */
      MOD
    }
  }
}
