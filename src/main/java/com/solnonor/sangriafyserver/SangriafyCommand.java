/*
 * Builds the Brigadier tree for the "sangriafy" command, which lets a player read and change their
 * own settings, kept in a "SANGRIA_data" compound inside their persisted NBT. The bare command
 * switches "isEnabled", "settings" gives each option its own get, set or toggle node, "info"
 * prints localized help, and "multisettings" parses one flag string to change several settings at
 * once. Every writer runs the same steps in order: resolve the player, validate with
 * Helpers.validatePlayerHasProperSANGRIA_tag, fetch the compound, check the key against Helpers'
 * option lists, write, save with Helpers.saveDataPersistently, then reply. Every execute handler
 * returns 0, whether or not anything changed.
 */
package com.solnonor.sangriafyserver;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;

public class SangriafyCommand {
    /**
     * Returns the root literal builder, which the caller registers with a dispatcher. Each .then
     * attaches a child node, and each .executes runs when the typed input ends at that node.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.m_82127_("sangriafy")
                .executes(commandContext -> {
                    // When the "immersivesangriafy" mod is present, the bare command can only turn
                    // isEnabled off, never on. It does this silently through the four-argument
                    // overload, so a non-player source gets no error message either.
                    if (ModList.get().isLoaded("immersivesangriafy")) {
                        setBoolValue(commandContext, "isEnabled", false, true);
                    } else {
                        // Without that mod, the bare command switches isEnabled. For example, a
                        // stored true becomes false and a confirmation reply is sent.
                        toggleBoolValue(commandContext, "isEnabled");
                    }

                    return 0;
                })
                .then(Commands.m_82127_("settings")
                        .then(newBoolSettingsNode("isEnabled"))
                        .then(newBoolSettingsNode("automaticallyCapitalize"))
                        .then(newBoolSettingsNode("noPeriodsAfterEachAbbreviation"))
                        .then(newBoolSettingsNode("replaceAndsWithAmpersands"))
                        .then(newBoolSettingsNode("putSpacesAroundAmpersands"))
                        .then(newBoolSettingsNode("abbreviateConjunctions"))
                        .then(newBoolSettingsNode("autoPeriod"))
                        .then(newIntSettingsNode("numProtectedLetters", 0, 10))
                )
                .then(Commands.m_82127_("info")
                        .executes(commandContext -> {
                                    // Only a ServerPlayer source receives the description. The
                                    // console or a command block runs the node and gets no output.
                                    CommandSource sender = commandContext.getSource().f_81288_;
                                    if (sender instanceof ServerPlayer serverPlayer) {
                                        // The first argument is sent in red, and hovering over it
                                        // shows the part_three text. The second argument is sent
                                        // in gray.
                                        serverPlayer.m_213846_(
                                                Component.m_237110_(
                                                        "sangriafy.command.info_command.description",

                                                        Component.m_237115_("sangriafy.command.info_command.description.part_one")
                                                                .m_130940_(ChatFormatting.RED)
                                                                .m_130938_(style -> style.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                                                        Component.m_237115_("sangriafy.command.info_command.description.part_three")
                                                                ))),

                                                        Component.m_237115_("sangriafy.command.info_command.description.part_two")
                                                                .m_130940_(ChatFormatting.GRAY)
                                                ));
                                    }

                                    return 0;
                                }
                        )
                        .then(Commands.m_82127_("settings")
                                .executes(commandContext -> {
                                    // Unlike the other info nodes, this one does not check for a
                                    // player: it sends one line per option to whatever source ran
                                    // it.
                                    for (String key : Helpers.getCombinedOptions()) {
                                        // Each option's description is resolved to a plain string
                                        // here, then wrapped again as literal gray text for the
                                        // format line.
                                        String desc = Component.m_237115_(String.format("sangriafy.command.info_command.list_settings.%s.description", key)).getString();

                                        commandContext.getSource().f_81288_.m_213846_(
                                                Component.m_237110_("sangriafy.command.info_command.list_settings.format",
                                                        Component.m_237113_(key).m_130940_(ChatFormatting.RED),
                                                        Component.m_237113_(desc).m_130940_(ChatFormatting.GRAY)));
                                    }

                                    return 0;
                                }))
                        .then(Commands.m_82127_("flags")
                                .executes(commandContext -> {
                                    CommandSource sender = commandContext.getSource().f_81288_;
                                    if (sender instanceof ServerPlayer serverPlayer) {
                                        serverPlayer.m_213846_(
                                                Component.m_237115_(
                                                        "sangriafy.command.info_command.list_flags.header"
                                                ).m_130940_(ChatFormatting.RED));

                                        serverPlayer.m_213846_(
                                                Component.m_237115_(
                                                        "sangriafy.command.info_command.list_flags.hint"
                                                ).m_130940_(ChatFormatting.DARK_GRAY));

                                        // Options that have no entry in Helpers.tagsToFlags are
                                        // skipped, so the list shows only settings that can be
                                        // reached through multisettings.
                                        for (String key : Helpers.getCombinedOptions()) {
                                            if (Helpers.tagsToFlags.containsKey(key)) {
                                                // A key can map to more than one flag, because
                                                // tagsToFlags.get returns a group that is joined
                                                // below. The separator is the localized
                                                // "comma_separator" text.
                                                String commaSeparator = Component.m_237115_("comma_separator").getString();

                                                commandContext.getSource().f_81288_.m_213846_(
                                                                Component.m_237110_("sangriafy.command.info_command.list_flags.format",
                                                                        Component.m_237113_(key).m_130940_(ChatFormatting.RED),
                                                                        String.join(commaSeparator, Helpers.tagsToFlags.get(key))));
                                            }
                                        }
                                    }

                                    return 0;
                                }))
                        .then(Commands.m_82127_("multisettings")
                                .executes(commandContext -> {
                                    // The description and the three example nodes below follow the
                                    // same pattern. Each sends one gray translated line, and only
                                    // to a player.
                                    CommandSource sender = commandContext.getSource().f_81288_;
                                    if (sender instanceof ServerPlayer serverPlayer) {
                                        serverPlayer.m_213846_(Component.m_237115_("sangriafy.command.info_command.multisettings.description").m_130940_(ChatFormatting.GRAY));
                                    }

                                    return 0;
                                })
                                .then(Commands.m_82127_("example1")
                                        .executes(commandContext -> {
                                            CommandSource sender = commandContext.getSource().f_81288_;
                                            if (sender instanceof ServerPlayer serverPlayer) {
                                                serverPlayer.m_213846_(Component.m_237115_("sangriafy.command.info_command.multisettings.example1").m_130940_(ChatFormatting.GRAY));
                                            }

                                            return 0;
                                        })
                                )
                                .then(Commands.m_82127_("example2")
                                        .executes(commandContext -> {
                                            CommandSource sender = commandContext.getSource().f_81288_;
                                            if (sender instanceof ServerPlayer serverPlayer) {
                                                serverPlayer.m_213846_(Component.m_237115_("sangriafy.command.info_command.multisettings.example2").m_130940_(ChatFormatting.GRAY));
                                            }

                                            return 0;
                                        })
                                )
                                .then(Commands.m_82127_("example3")
                                        .executes(commandContext -> {
                                            CommandSource sender = commandContext.getSource().f_81288_;
                                            if (sender instanceof ServerPlayer serverPlayer) {
                                                serverPlayer.m_213846_(Component.m_237115_("sangriafy.command.info_command.multisettings.example3").m_130940_(ChatFormatting.GRAY));
                                            }

                                            return 0;
                                        })
                                )
                        )
                )
                .then(Commands.m_82127_("multisettings")
                        .then(Commands.m_82129_("flags", StringArgumentType.greedyString())
                                .executes(commandContext -> {
                                    try {
                                        // This throws CommandSyntaxException when the source is
                                        // not a player. The catch at the end reports that as
                                        // player not found.
                                        ServerPlayer serverPlayer = commandContext.getSource().m_81375_();
                                        boolean hasValidData = Helpers.validatePlayerHasProperSANGRIA_tag(serverPlayer);
                                        // The validator decides on its own whether to proceed. On
                                        // false the whole flag string is ignored, and no message
                                        // is sent from here.
                                        if (!hasValidData) return 0;

                                        // The settings sit two levels deep: the compound under
                                        // PERSISTED_NBT_TAG, then "SANGRIA_data" inside it.
                                        // Changes are written into this compound, then passed to
                                        // the helper to be stored.
                                        CompoundTag persistentData = serverPlayer.getPersistentData().m_128469_(ServerPlayer.PERSISTED_NBT_TAG);
                                        CompoundTag sangriaData = persistentData.m_128469_("SANGRIA_data");

                                        String flags = StringArgumentType.getString(commandContext, "flags");
                                        // The greedy argument holds everything after
                                        // "multisettings", so it is split on any run of
                                        // whitespace. For example, "-x false -npl 4 -y" becomes
                                        // five tokens. Here -x and -y stand for flags that appear
                                        // in tagsToFlags.
                                        String[] playerArgs = flags.split("\\s+");

                                        // "-flag true|false" sets a flag, "-npl <int>" sets the protected letter count, a bare "-flag" toggles it
                                        for (int i = 0; i < playerArgs.length; i++) {
                                            // Only tokens starting with "-" are acted on. Value
                                            // tokens such as "false" or "4" are never consumed by
                                            // the loop; they are skipped when their own turn comes
                                            // because they lack the dash.
                                            if (playerArgs[i].startsWith("-")) {
                                                // A following token that does not start with a dash
                                                // counts as this flag's value. Without one, the flag
                                                // is switched by the else branch. In the example,
                                                // "-x" takes "false" and "-y", being last, is
                                                // switched.
                                                if (i + 1 < playerArgs.length && !playerArgs[i + 1].startsWith("-")) {
                                                    // Only the exact lowercase words "true" and "false"
                                                    // are accepted. A flag followed by any other word,
                                                    // such as "-x yes", changes nothing and sends no
                                                    // reply.
                                                    if ((playerArgs[i+1].equals("true") || playerArgs[i+1].equals("false")) && Helpers.tagsToFlags.containsValue(playerArgs[i])) {
                                                        // Copied into an effectively final variable because
                                                        // the filter lambda below cannot capture the
                                                        // changing loop index.
                                                        int finalI = i;
                                                        // Finds the setting key behind a flag by scanning
                                                        // every key-flag pair. When several keys share the
                                                        // same flag, only the first one found in iteration
                                                        // order is changed.
                                                        List<Map.Entry<String, String>> matchingEntries = Helpers.tagsToFlags.entries().stream().filter(entry -> playerArgs[finalI].equals(entry.getValue())).toList();
                                                        if (!matchingEntries.isEmpty()) {
                                                            String key = matchingEntries.get(0).getKey();

                                                            if (playerArgs[i+1].equals("true")) {
                                                                sangriaData.m_128379_(key, true);
                                                            } else {
                                                                sangriaData.m_128379_(key, false);
                                                            }

                                                            // Saved after each flag, so any earlier flags in the
                                                            // same string are already stored even if a later
                                                            // token is rejected.
                                                            Helpers.saveDataPersistently(serverPlayer, "SANGRIA_data", sangriaData);
                                                            serverPlayer.m_213846_(Component.m_237110_("sangriafy.command.settings.set_current_value", key, playerArgs[i+1]).m_130940_(ChatFormatting.GRAY));
                                                        }
                                                    }

                                                    else if (playerArgs[i].equals("-npl")) {
                                                        try {
                                                            // A count above 10, which the settings node refuses,
                                                            // is dropped without a reply. A negative count never
                                                            // gets here (see above).
                                                            int numLetters = Integer.parseInt(playerArgs[i + 1]);
                                                            // Skips straight to the next token, so "-npl 11"
                                                            // changes nothing. The "-npl 4" in the example
                                                            // passes and stores 4.
                                                            if (numLetters > 10) continue;

                                                            sangriaData.m_128405_("numProtectedLetters", numLetters);
                                                            Helpers.saveDataPersistently(serverPlayer, "SANGRIA_data", sangriaData);
                                                            serverPlayer.m_213846_(Component.m_237110_("sangriafy.command.settings.set_current_value", "numProtectedLetters", playerArgs[i+1]).m_130940_(ChatFormatting.GRAY));
                                                        } catch (NumberFormatException nfe) {
                                                            // A value such as "-npl abc" is only logged on the
                                                            // server. The player is told nothing and the loop
                                                            // carries on.
                                                            SangriafyMod.LOGGER.warn(playerArgs[i + 1] + " is not an integer.");
                                                        }
                                                    }
                                                } else {
                                                    // "-npl" is excluded so that a bare or dash-followed
                                                    // "-npl" is never switched as a boolean. This also
                                                    // covers "-npl -3", where the negative number starts
                                                    // with a dash.
                                                    if (Helpers.tagsToFlags.containsValue(playerArgs[i]) && !playerArgs[i].equals("-npl")) {
                                                        int finalI = i;
                                                        List<Map.Entry<String, String>> matchingEntries = Helpers.tagsToFlags.entries().stream().filter(entry -> playerArgs[finalI].equals(entry.getValue())).toList();
                                                        if (!matchingEntries.isEmpty()) {
                                                            String key = matchingEntries.get(0).getKey();

                                                            // The new value is the opposite of what is stored.
                                                            // The reply reads the value back after writing, so
                                                            // it shows the result.
                                                            sangriaData.m_128379_(key, !sangriaData.m_128471_(key));
                                                            Helpers.saveDataPersistently(serverPlayer, "SANGRIA_data", sangriaData);
                                                            serverPlayer.m_213846_(Component.m_237110_("sangriafy.command.settings.set_current_value", key, sangriaData.m_128471_(key)).m_130940_(ChatFormatting.GRAY));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (CommandSyntaxException e) {
                                        // This is reached only when resolving the player throws.
                                        // It happens before any token is read, so no setting is
                                        // changed.
                                        commandContext.getSource().m_81352_(Component.m_237115_("generic.error_message.player_not_found"));
                                    }

                                    return 0;
                                })
                        )
                );
    }

    /**
     * Builds the three forms shared by every boolean option. The bare key switches the value,
     * "get" reports it, and "set true|false" writes a parsed bool.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> newBoolSettingsNode(String key) {
        return Commands.m_82127_(key)
                .executes(commandContext -> {
                    toggleBoolValue(commandContext, key);
                    return 0;
                })
                .then(Commands.m_82127_("get")
                        .executes(commandContext -> {
                            getBoolValue(commandContext, key);
                            return 0;
                        })
                )
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("true|false", BoolArgumentType.bool())
                                .executes(commandContext -> {
                                    // Resolves to the two-argument overload, which passes silent
                                    // as false, so the player gets a reply.
                                    setBoolValue(commandContext, key);

                                    return 0;
                                })
                        )
                );
    }

    /**
     * Integer options get only "get" and "set"; a bare key has no action. IntegerArgumentType
     * rejects values outside min..max before any handler runs, so for numProtectedLetters only 0
     * to 10 reach setIntValue.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> newIntSettingsNode(String key, int min, int max) {
        return Commands.m_82127_(key)
                .then(Commands.m_82127_("get")
                        .executes(commandContext -> {
                            getIntValue(commandContext, key);
                            return 0;
                        })
                )
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("int amount", IntegerArgumentType.integer(min, max))
                                .executes(commandContext -> {
                                    setIntValue(commandContext, key);

                                    return 0;
                                })
                        )
                );
    }

    /**
     * Only a ServerPlayer source gets a reply. Any other source returns without output rather than
     * taking the player-not-found path.
     */
    private static void getBoolValue(CommandContext<CommandSourceStack> commandContext, String playerConfigKey) throws CommandSyntaxException {
        if (commandContext.getSource().f_81288_ instanceof ServerPlayer serverPlayer) {
            boolean hasValidData = Helpers.validatePlayerHasProperSANGRIA_tag(serverPlayer);
            if (!hasValidData) return;

            CompoundTag persistentData = serverPlayer.getPersistentData().m_128469_(ServerPlayer.PERSISTED_NBT_TAG);
            CompoundTag sangriaData = persistentData.m_128469_("SANGRIA_data");

            // The keys passed in are plain identifiers, which escapeIfRequired returns unchanged.
            // Both the lookup and the reply therefore use the same text as the node name.
            String sanitized = StringArgumentType.escapeIfRequired(playerConfigKey);
            if (Helpers.booleanOptions.contains(sanitized)) {
                serverPlayer.m_213846_(Component.m_237110_("sangriafy.command.settings.get_current_value", sanitized, sangriaData.m_128471_(sanitized)).m_130940_(ChatFormatting.GRAY));
            } else {
                // Unlike the setters, this throws instead of replying. Brigadier then reports the
                // error to the source.
                throw new SimpleCommandExceptionType(Component.m_237115_("sangriafy.command.error.invalid_setting")).create();
            }
        }
    }

    /**
     * Writes a fixed value instead of reading a command argument. It is used where no "true|false"
     * argument exists, for example by the bare command. When silent is true, every reply and error
     * message is suppressed.
     */
    private static void setBoolValue(CommandContext<CommandSourceStack> commandContext, String playerConfigKey, boolean newValue, boolean silent) {
        try {
            ServerPlayer serverPlayer = commandContext.getSource().m_81375_();
            boolean hasValidData = Helpers.validatePlayerHasProperSANGRIA_tag(serverPlayer);
            if (!hasValidData) return;

            CompoundTag persistentData = serverPlayer.getPersistentData().m_128469_(ServerPlayer.PERSISTED_NBT_TAG);
            CompoundTag sangriaData = persistentData.m_128469_("SANGRIA_data");

            // The option is checked after validation and after the compound has been fetched. An
            // unknown key therefore still runs the validator, but nothing is written.
            if (!Helpers.booleanOptions.contains(playerConfigKey)) {
                if (!silent)
                    commandContext.getSource().m_81352_(Component.m_237115_("sangriafy.command.error.invalid_setting"));

                return;
            }

            sangriaData.m_128379_(playerConfigKey, newValue);
            Helpers.saveDataPersistently(serverPlayer, "SANGRIA_data", sangriaData);
            if (!silent)
                serverPlayer.m_213846_(Component.m_237110_("sangriafy.command.settings.set_current_value", playerConfigKey, newValue).m_130940_(ChatFormatting.GRAY));
        } catch (CommandSyntaxException e) {
            if (!silent)
                commandContext.getSource().m_81352_(Component.m_237115_("generic.error_message.player_not_found"));
        }
    }

    /**
     * Entry point for the "set" node. It always replies, because the third argument is the silent
     * flag, not the value.
     */
    private static void setBoolValue(CommandContext<CommandSourceStack> commandContext, String playerConfigKey) {
        setBoolValue(commandContext, playerConfigKey, false);
    }

    /**
     * Takes its value from the "true|false" argument, so it can only be called from a node that
     * declares that argument. Calling it from anywhere else makes getBool throw, and that error is
     * reported as player not found.
     */
    private static void setBoolValue(CommandContext<CommandSourceStack> commandContext, String playerConfigKey, boolean silent) {
        try {
            boolean parsed = BoolArgumentType.getBool(commandContext, "true|false");

            ServerPlayer serverPlayer = commandContext.getSource().m_81375_();
            boolean hasValidData = Helpers.validatePlayerHasProperSANGRIA_tag(serverPlayer);
            if (!hasValidData) return;

            CompoundTag persistentData = serverPlayer.getPersistentData().m_128469_(ServerPlayer.PERSISTED_NBT_TAG);
            CompoundTag sangriaData = persistentData.m_128469_("SANGRIA_data");

            if (!Helpers.booleanOptions.contains(playerConfigKey)) {
                if (!silent)
                    commandContext.getSource().m_81352_(Component.m_237115_("sangriafy.command.error.invalid_setting"));

                return;
            }

            sangriaData.m_128379_(playerConfigKey, parsed);
            Helpers.saveDataPersistently(serverPlayer, "SANGRIA_data", sangriaData);
            if (!silent)
                serverPlayer.m_213846_(Component.m_237110_("sangriafy.command.settings.set_current_value", playerConfigKey, parsed).m_130940_(ChatFormatting.GRAY));
        } catch (CommandSyntaxException e) {
            if (!silent)
                commandContext.getSource().m_81352_(Component.m_237115_("generic.error_message.player_not_found"));
        }
    }

    /**
     * Used by the bare option nodes and the bare command, always with replies enabled.
     */
    private static void toggleBoolValue(CommandContext<CommandSourceStack> commandContext, String playerConfigKey) {
        toggleBoolValue(commandContext, playerConfigKey, false);
    }

    /**
     * With silent true only the confirmation and the player-not-found message are held back. The
     * invalid-setting error below is sent either way.
     */
    private static void toggleBoolValue(CommandContext<CommandSourceStack> commandContext, String playerConfigKey, boolean silent) {
        try {
            ServerPlayer serverPlayer = commandContext.getSource().m_81375_();
            boolean hasValidData = Helpers.validatePlayerHasProperSANGRIA_tag(serverPlayer);
            if (!hasValidData) return;

            CompoundTag persistentData = serverPlayer.getPersistentData().m_128469_(ServerPlayer.PERSISTED_NBT_TAG);
            CompoundTag sangriaData = persistentData.m_128469_("SANGRIA_data");

            if (!Helpers.booleanOptions.contains(playerConfigKey)) {
                commandContext.getSource().m_81352_(Component.m_237115_("sangriafy.command.error.invalid_setting"));
                return;
            }

            // Reads the stored value and writes back its opposite. The reply after saving reads it
            // again to show the new state.
            sangriaData.m_128379_(playerConfigKey, !sangriaData.m_128471_(playerConfigKey));

            Helpers.saveDataPersistently(serverPlayer, "SANGRIA_data", sangriaData);
            if (!silent)
                serverPlayer.m_213846_(Component.m_237110_("sangriafy.command.settings.set_current_value", playerConfigKey, sangriaData.m_128471_(playerConfigKey)).m_130940_(ChatFormatting.GRAY));
        } catch (CommandSyntaxException e) {
            if (!silent)
                commandContext.getSource().m_81352_(Component.m_237115_("generic.error_message.player_not_found"));
        }
    }

    /**
     * Mirrors getBoolValue, but checks intOptions and reads an int. A non-player source gets no
     * output.
     */
    private static void getIntValue(CommandContext<CommandSourceStack> commandContext, String playerConfigKey) throws CommandSyntaxException {
        if (commandContext.getSource().f_81288_ instanceof ServerPlayer serverPlayer) {
            boolean hasValidData = Helpers.validatePlayerHasProperSANGRIA_tag(serverPlayer);
            if (!hasValidData) return;

            CompoundTag persistentData = serverPlayer.getPersistentData().m_128469_(ServerPlayer.PERSISTED_NBT_TAG);
            CompoundTag sangriaData = persistentData.m_128469_("SANGRIA_data");

            String sanitized = StringArgumentType.escapeIfRequired(playerConfigKey);
            if (Helpers.intOptions.contains(sanitized)) {
                serverPlayer.m_213846_(Component.m_237110_("sangriafy.command.settings.get_current_value", sanitized, sangriaData.m_128451_(sanitized)).m_130940_(ChatFormatting.GRAY));
            } else {
                throw new SimpleCommandExceptionType(Component.m_237115_("sangriafy.command.error.invalid_setting")).create();
            }
        }
    }

    /**
     * This is reached only through the "set" node of newIntSettingsNode, whose "int amount"
     * argument is already limited to the node's range.
     */
    private static void setIntValue(CommandContext<CommandSourceStack> commandContext, String playerConfigKey) {
        try {
            int parsed = IntegerArgumentType.getInteger(commandContext, "int amount");

            ServerPlayer serverPlayer = commandContext.getSource().m_81375_();
            boolean hasValidData = Helpers.validatePlayerHasProperSANGRIA_tag(serverPlayer);
            if (!hasValidData) return;

            CompoundTag persistentData = serverPlayer.getPersistentData().m_128469_(ServerPlayer.PERSISTED_NBT_TAG);
            CompoundTag sangriaData = persistentData.m_128469_("SANGRIA_data");

            // This check runs after the value is parsed and the data is validated. A key missing
            // from intOptions causes an error reply and nothing is written.
            if (!Helpers.intOptions.contains(playerConfigKey)) {
                commandContext.getSource().m_81352_(Component.m_237115_("sangriafy.command.error.invalid_setting"));
                return;
            }

            sangriaData.m_128405_(playerConfigKey, parsed);
            Helpers.saveDataPersistently(serverPlayer, "SANGRIA_data", sangriaData);
            serverPlayer.m_213846_(Component.m_237110_("sangriafy.command.settings.set_current_value", playerConfigKey, parsed).m_130940_(ChatFormatting.GRAY));
        } catch (CommandSyntaxException e) {
            // Unlike the bool setters, there is no silent option here, so a non-player source
            // always gets this error.
            commandContext.getSource().m_81352_(Component.m_237115_("generic.error_message.player_not_found"));
        }
    }
}
