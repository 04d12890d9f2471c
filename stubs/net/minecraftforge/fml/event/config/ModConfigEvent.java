// Stand-in for Forge: posted on a mod bus when the mod's config has been loaded.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;

public class ModConfigEvent extends Event {}
