/*
 * Defines one boolean SERVER setting and copies it into a public static field on each config
 * event, so the rest of the mod reads enableDebugging directly; the field stays false until the
 * first event arrives.
 */
package com.solnonor.sangriafyserver;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * The SERVER config, loaded per world from serverconfig/sangriafyserver-server.toml. Registered
 * on the MOD bus, where config events are posted.
 */
@Mod.EventBusSubscriber(modid = SangriafyMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ServerConfig {
  private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

  private static final ForgeConfigSpec.BooleanValue ENABLE_DEBUGGING =
      BUILDER
          .comment("Log why a player's chat is left unchanged and which SANGRIA keys are wrong.")
          .define("enableDebugging", false);

  public static final ForgeConfigSpec SPEC = BUILDER.build();

  public static boolean enableDebugging;

  @SubscribeEvent
  static void onLoad(final ModConfigEvent event) {
    // Reading here rather than in a static initializer matters, since a spec value can only be
    // read once its file has loaded.
    enableDebugging = ENABLE_DEBUGGING.get();
  }
}
