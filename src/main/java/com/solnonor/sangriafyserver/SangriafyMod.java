/*
 * Forge entry point for the "sangriafyserver" mod. Its constructor wires up the config and event
 * registration, and later runs Helpers.init during common setup.
 */
package com.solnonor.sangriafyserver;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(SangriafyMod.MOD_ID)
public class SangriafyMod {
    public static final String MOD_ID = "sangriafyserver";

    public static final Logger LOGGER = LogUtils.getLogger();

    public static final int PLAYER_CONFIG_VERSION = 1;

    public SangriafyMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        // Puts this instance on the game-wide Forge event bus, which is separate from the mod bus
        // fetched above.
        MinecraftForge.EVENT_BUS.register(this);

        // Registers ServerConfig.SPEC as the mod's SERVER-type config.
        context.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);
        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // Runs during common setup, before any player can use the command.
        Helpers.init();
    }
}
