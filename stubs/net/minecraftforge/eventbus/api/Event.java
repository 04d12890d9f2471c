// Stand-in for Forge: the base of every event.
package net.minecraftforge.eventbus.api;

public class Event {}
