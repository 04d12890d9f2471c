/*
 * Checks the rules beneath the commands: getSANGRIA is called directly on a settings compound from
 * createSANGRIAcompoundTag, and the later tests go through TestServer to see how chat treats bad
 * stored data and how commands treat bad flags and counts.
 */
package com.solnonor.sangriafyserver;

import static com.solnonor.sangriafyserver.TestServer.player;
import static com.solnonor.sangriafyserver.TestServer.sangriaData;
import static com.solnonor.sangriafyserver.TestServer.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class RulesTest {
  private static String sangria(String message, boolean noPeriodsAfterEachAbbreviation, boolean putSpacesAroundAmpersands,
      boolean abbreviateConjunctions, boolean autoPeriod) {
    // Only the four booleans under test vary; the three other booleans are passed as true and the
    // count as 2.
    CompoundTag settings = Helpers.createSANGRIAcompoundTag(true, true, noPeriodsAfterEachAbbreviation, true,
        putSpacesAroundAmpersands, abbreviateConjunctions, autoPeriod, 2);
    return new NaturalLanguageHelper().getSANGRIA(message, settings);
  }

  @Test
  void punctuation() {
    // Leading ?! stays in front of the letters and no period follows, whereas plain hello world
    // gets a period and space.
    assertEquals("?!HW", sangria("?!hello world", true, false, true, true));
    assertEquals("W... W?! ", sangria("wait... what?!", true, false, true, true));
    assertEquals("HW. ", sangria("hello world", true, false, true, true));
  }

  @Test
  void conjunctions() {
    // Spaces around & come from putSpacesAroundAmpersands; with abbreviateConjunctions off but
    // stays whole, with it on it shrinks to B and joins the run.
    assertEquals("C & D but N. ", sangria("cats and dogs but no", true, true, false, true));
    assertEquals("C&D but N. ", sangria("cats and dogs but no", true, false, false, true));
    assertEquals("C&DBN. ", sangria("cats and dogs but no", true, false, true, true));
  }

  @Test
  void periods() {
    // Without noPeriodsAfterEachAbbreviation, periods separate the letters; autoPeriod off adds
    // none at the end, though a typed final period is kept.
    assertEquals("I.L.C ", sangria("i like cats", false, false, true, false));
    assertEquals("ILC ", sangria("i like cats", true, false, true, false));
    assertEquals("ILC. ", sangria("i like cats.", true, false, true, false));
  }

  @Test
  void missingOrExtraKeysAreInvalidAndChatResetsThemToDefaults() throws Exception {
    send("Liv hi", "Liv /sangriafy");
    ServerPlayer liv = player("Liv");
    assertTrue(Helpers.validatePlayerHasProperSANGRIA_tag(liv));

    // One tag lacks most keys and the other carries an unknown extra key; both must fail
    // validation.
    CompoundTag missingKeys = new CompoundTag();
    missingKeys.m_128379_("isEnabled", true);
    CompoundTag extraKey = Helpers.createSANGRIAcompoundTag(true, true, true, true, false, true, true, 2);
    extraKey.m_128379_("noPeriodsAfterAbbreviations", true);
    for (CompoundTag invalid : List.of(missingKeys, extraKey)) {
      Helpers.saveDataPersistently(liv, "SANGRIA_data", invalid);
      assertFalse(Helpers.validatePlayerHasProperSANGRIA_tag(liv));
      // Chat with bad data passes unchanged and replaces the stored compound with the default
      // keys, which leave the player disabled.
      assertEquals("<Liv> hello there\n", send("Liv hello there"));
      assertEquals(Helpers.createDefaultSANGRIAcompoundTag().m_128431_(), sangriaData("Liv").m_128431_());
      assertFalse(sangriaData("Liv").m_128471_("isEnabled"));
    }
  }

  @Test
  void multisettingsIgnoresUnknownFlagsNegativeCountsAndOtherWords() throws Exception {
    // Neither the unknown -zz, the negative -3 nor TRUE changes anything or prints a line, so the
    // count stays 2.
    assertEquals("<Max> hi\n", send("Max hi", "Max /sangriafy multisettings -zz true -npl -3 -ac TRUE"));
    assertEquals(2, sangriaData("Max").m_128451_("numProtectedLetters"));
    assertTrue(sangriaData("Max").m_128471_("automaticallyCapitalize"));
    assertEquals("[Max] autoPeriod is now false\n[Max] noPeriodsAfterEachAbbreviation is now false\n",
        send("Max /sangriafy multisettings -ap false -np"));
  }

  @Test
  void numProtectedLettersIsHeldWithinZeroToTen() throws Exception {
    String command = "Ned /sangriafy settings numProtectedLetters set ";
    // 10 is the highest accepted count; -1 is refused by the argument's minimum and the stored 10
    // stays.
    assertEquals("<Ned> hi\n[Ned] numProtectedLetters is now 10\n[Ned] error: -1 is below the minimum 0\n",
        send("Ned hi", command + "10", command + "-1"));
    assertEquals(10, sangriaData("Ned").m_128451_("numProtectedLetters"));
  }
}
