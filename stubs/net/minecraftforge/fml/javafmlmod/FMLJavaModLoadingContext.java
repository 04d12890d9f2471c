// Stand-in for Forge: what a mod's constructor is handed: its bus and where configs register.
package net.minecraftforge.fml.javafmlmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
  private final IEventBus modEventBus = new EventBus();
  private final List<ForgeConfigSpec> serverConfigs = new ArrayList<>();

  public IEventBus getModEventBus() {
    return modEventBus;
  }

  /** SERVER is the only type. */
  public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
    serverConfigs.add(spec);
  }

  public List<ForgeConfigSpec> getServerConfigs() {
    return serverConfigs;
  }
}
