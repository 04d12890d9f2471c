/*
 * Rewrites chat from players who opted in, replacing each message with its SANGRIA abbreviation
 * and keeping the original text as a hover tooltip, and registers the mod's command. serverChat
 * first repairs the player's persisted SANGRIA_data tag, then reads its options and hands the text
 * and tag to NaturalLanguageHelper.
 */
package com.solnonor.sangriafyserver;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SangriafyMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EventHandler {
  @SubscribeEvent
  public static void serverChat(ServerChatEvent e) {
    // if sangria tag is missing or invalid, just make it default
    if (!Helpers.validatePlayerHasProperSANGRIA_tag(e.getPlayer())) {
      // A tag with any missing or extra key is replaced wholesale by defaults, whose isEnabled is
      // false, so the check below then returns early.
      CompoundTag sangriaData = Helpers.createDefaultSANGRIAcompoundTag();
      Helpers.saveDataPersistently(e.getPlayer(), "SANGRIA_data", sangriaData);
    }

    CompoundTag persistentData = e.getPlayer().getPersistentData().m_128469_(ServerPlayer.PERSISTED_NBT_TAG);
    CompoundTag sangriaData = persistentData.m_128469_("SANGRIA_data");

    if (!sangriaData.m_128471_("isEnabled")) {
      if (ServerConfig.enableDebugging)
        SangriafyMod.LOGGER.info(
            String.format("Player %s doesn't have a SANGRIAfy enabled flag.", e.getPlayer().m_7755_()));
      return;
    }

    Component originalMessage = e.getMessage();
    String messageAsString = originalMessage.getString();

    // With the default numProtectedLetters of 2, "ok" passes unchanged but "lol" is rewritten.
    if (messageAsString.length() <= sangriaData.m_128451_("numProtectedLetters")) return;

    NaturalLanguageHelper nlh = new NaturalLanguageHelper();
    String sangria = nlh.getSANGRIA(messageAsString, sangriaData);

    // Hovering over the rewritten text shows the unmodified message.
    Component sangriaComponent =
        Component.m_237113_(sangria)
            .m_130938_(
                (style) ->
                    style.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, originalMessage)));
    e.setMessage(sangriaComponent);
  }

  @SubscribeEvent
  public static void registerCommands(RegisterCommandsEvent event) {
    event.getDispatcher().register(SangriafyCommand.register());
  }
}
