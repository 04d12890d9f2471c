package com.solnonor.sangriafyserver;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public class Helpers {
  /**
   * Must list exactly the keys createSANGRIAcompoundTag writes. A key written there but absent
   * here, or the reverse, makes validation fail on every chat and resets the player each time.
   */
  private static final List<String> requiredConfigKeys =
      List.of(
          "playerConfigVersion",
          "isEnabled",
          "automaticallyCapitalize",
          "noPeriodsAfterEachAbbreviation",
          "replaceAndsWithAmpersands",
          "putSpacesAroundAmpersands",
          "abbreviateConjunctions",
          "autoPeriod",
          "numProtectedLetters");

  /**
   * Current SANGRIA config options which accept or can be coerced to Boolean values.
   */
  protected static final List<String> booleanOptions =
      List.of(
          "isEnabled",
          "automaticallyCapitalize",
          "noPeriodsAfterEachAbbreviation",
          "replaceAndsWithAmpersands",
          "putSpacesAroundAmpersands",
          "abbreviateConjunctions",
          "autoPeriod");

    /**
     * Current SANGRIA config options which accept or can be coerced into values of type Integer.
     */
    protected static final List<String> intOptions = List.of("numProtectedLetters");

  /*
   * This is a map where we keep track of a tag (the key) and its command flags (the values).
   */
  public static Multimap<String, String> tagsToFlags = ArrayListMultimap.create();

  /**
   * isEnabled and playerConfigVersion have no flag. ArrayListMultimap keeps duplicate pairs, so
   * calling this twice stores every flag twice.
   */
  public static void init() {
    tagsToFlags.put("automaticallyCapitalize", "-ac");
    tagsToFlags.put("noPeriodsAfterEachAbbreviation", "-np");
    tagsToFlags.put("replaceAndsWithAmpersands", "-r");
    tagsToFlags.put("putSpacesAroundAmpersands", "-s");
    tagsToFlags.put("abbreviateConjunctions", "-abc");
    tagsToFlags.put("autoPeriod", "-ap");
    tagsToFlags.put("numProtectedLetters", "-npl");
  }

  /**
   * Returns a {@code List<String>} representing every current SANGRIA configuration option.
   *
   * @return a {@code List<String>} with every option in {@code Helpers.booleanOptions} and every option in {@code Helpers.intOptions}.
   */
  protected static List<String> getCombinedOptions() {
    // Boolean options come first, then int options. The list is a new ArrayList, so callers may
    // change it without touching the constants.
    List<String> combinedOptions = new ArrayList<String>(Helpers.booleanOptions);
    combinedOptions.addAll(Helpers.intOptions);
    return combinedOptions;
  }

  public static CompoundTag createDefaultSANGRIAcompoundTag() {
    // Argument order matches the parameters: disabled, capitalize on, no periods between letters,
    // "and" becomes "&" with no spaces, conjunctions abbreviated, auto period on, 2 protected
    // letters.
    return Helpers.createSANGRIAcompoundTag(false, true, true, true, false, true, true, 2);
  }

  public static CompoundTag createSANGRIAcompoundTag(
      boolean isEnabled,
      boolean automaticallyCapitalize,
      boolean noPeriodsAfterEachAbbreviation,
      boolean replaceAndsWithAmpersands,
      boolean putSpacesAroundAmpersands,
      boolean abbreviateConjunctions,
      boolean autoPeriod,
      int numProtectedLetters) {
    CompoundTag sangriaData = new CompoundTag();
    sangriaData.m_128379_("isEnabled", isEnabled);
    sangriaData.m_128379_("automaticallyCapitalize", automaticallyCapitalize);
    if (sangriaData.m_128441_("noPeriodsAfterAbbreviations")
        && Helpers.playerHasOutdatedSANGRIA_config(sangriaData))
      sangriaData.m_128379_(
          "noPeriodsAfterEachAbbreviation", sangriaData.m_128471_("noPeriodsAfterAbbreviations"));
    else sangriaData.m_128379_("noPeriodsAfterEachAbbreviation", noPeriodsAfterEachAbbreviation);

    sangriaData.m_128379_("replaceAndsWithAmpersands", replaceAndsWithAmpersands);
    sangriaData.m_128379_("putSpacesAroundAmpersands", putSpacesAroundAmpersands);
    sangriaData.m_128379_("abbreviateConjunctions", abbreviateConjunctions);
    sangriaData.m_128379_("autoPeriod", autoPeriod);
    sangriaData.m_128405_("numProtectedLetters", numProtectedLetters);
    // Every new tag is stamped PLAYER_CONFIG_VERSION, the level playerHasOutdatedSANGRIA_config
    // compares against.
    sangriaData.m_128405_("playerConfigVersion", SangriafyMod.PLAYER_CONFIG_VERSION);
    return sangriaData;
  }

  public static boolean validatePlayerHasProperSANGRIA_tag(ServerPlayer serverPlayer) {
    CompoundTag persistentData = serverPlayer.getPersistentData().m_128469_(ServerPlayer.PERSISTED_NBT_TAG);
    // A player who has never had SANGRIA_data counts as invalid, which triggers creation of the
    // default tag.
    if (!persistentData.m_128441_("SANGRIA_data")) return false;
    CompoundTag sangriaData = persistentData.m_128469_("SANGRIA_data");

    boolean isMissingKey = false;
    // Both loops finish instead of returning early, so every missing and extra key is logged at
    // once.
    for (String key : Helpers.requiredConfigKeys) {
      if (!sangriaData.m_128441_(key)) {
        if (ServerConfig.enableDebugging)
          SangriafyMod.LOGGER.warn(
              String.format("%s has missing SANGRIA tag %s", serverPlayer.m_7755_(), key));
        isMissingKey = true;
      }
    }

    boolean hasExtraKey = false;
    for (String key : sangriaData.m_128431_()) {
      if (!Helpers.requiredConfigKeys.contains(key)) {
        if (ServerConfig.enableDebugging)
          SangriafyMod.LOGGER.warn(
              String.format("%s has extra SANGRIA tag %s", serverPlayer.m_7755_(), key));
        hasExtraKey = true;
      }
    }

    return !isMissingKey && !hasExtraKey;
  }

  private static boolean playerHasOutdatedSANGRIA_config(CompoundTag sangriaData) {
    // Outdated means the version key is absent or below PLAYER_CONFIG_VERSION.
    return !sangriaData.m_128441_("playerConfigVersion")
        || SangriafyMod.PLAYER_CONFIG_VERSION > sangriaData.m_128451_("playerConfigVersion");
  }


  /**
   * Saves the given {@code CompoundTag} compoundTag under the given {@code String} key maintaining
   * data persistence for the serverPlayer.
   *
   * @param serverPlayer    player whose persistent data is being updated.
   * @param key             the {@code String} key where compoundTag should be stored.
   * @param compoundTag     the {@code CompoundTag} intended to be persistently stored for serverPlayer.
   */
  public static void saveDataPersistently(ServerPlayer serverPlayer, String key, CompoundTag compoundTag) {
    CompoundTag persistentData = serverPlayer.getPersistentData().m_128469_(ServerPlayer.PERSISTED_NBT_TAG);

    // Replaces whatever was stored under key as a whole; fields are not merged.
    persistentData.m_128365_(key, compoundTag);

    // The PlayerPersisted tag is written back so the change is stored in the player's persistent
    // data.
    serverPlayer.getPersistentData().m_128365_(ServerPlayer.PERSISTED_NBT_TAG, persistentData);
  }
}
