/*
 * Drives the mod end to end through TestServer: each test feeds lines such as "NAME text" or "NAME
 * /command" and compares the printed chat, command replies and log lines, sometimes also reading
 * the player's stored SANGRIA_data compound. Most tests share one server started by the first
 * send, so each test uses its own player name to keep stored settings apart. Tests that need a
 * fresh config or an extra class path use sendToNewServer in a temporary directory instead.
 */
package com.solnonor.sangriafyserver;

import static com.solnonor.sangriafyserver.TestServer.sangriaData;
import static com.solnonor.sangriafyserver.TestServer.send;
import static com.solnonor.sangriafyserver.TestServer.sendToNewServer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test per job of the mod, fed to the stand-in server as a user types it. */
class JobsTest {
  /**
   * The text the console gets when it runs a subcommand that needs a player; it differs from the
   * error CommandSourceStack gives when its player lookup fails.
   */
  private static final String PLAYER_NOT_FOUND = "[Server] error: Player not found: only a player can use this.\n";

  @Test
  void modLoads() throws Exception {
    // A new player starts with isEnabled false, so the first chat stays as typed until the bare
    // command turns it on.
    assertEquals("<Lou> hi\n[Lou] isEnabled is now true\n", send("Lou hi", "Lou /sangriafy"));
    assertEquals(7, Helpers.tagsToFlags.size());
    // The send above started the shared server, which leaves its SERVER config file in the working
    // directory holding the default.
    assertTrue(Files.readString(Path.of("serverconfig/sangriafyserver-server.toml")).contains("enableDebugging = false"));
  }

  @Test
  void chatRewrite() throws Exception {
    // Once enabled, each word shrinks to its capital initial, and becomes &, the comma stays and a
    // period is added, with the typed text as hover; a two-letter hi passes unchanged.
    assertEquals(
        "<Alex> hello there\n[Alex] isEnabled is now true\n"
            + "<Alex> ILC&D, YK.  [hover: i like cats and dogs, you know]\n<Alex> hi\n",
        send("Alex hello there", "Alex /sangriafy", "Alex i like cats and dogs, you know", "Alex hi"));
  }

  @Test
  void bareCommandToggles(@TempDir Path directory) throws Exception {
    assertEquals(
        "<Bea> hi\n[Bea] isEnabled is now true\n[Bea] isEnabled is now false\n",
        send("Bea hi", "Bea /sangriafy", "Bea /sangriafy"));

    // Puts a test resource folder on the child JVM's class path, so that server also loads
    // whatever mods.toml sits there.
    String immersive = Path.of(JobsTest.class.getResource("/immersivesangriafy").toURI()).toString();
    // With that folder present, both bare commands print nothing, and get reports false even after
    // the explicit set true.
    assertEquals(
        "<Cal> hi\n[Cal] isEnabled is now true\n[Cal] isEnabled is false\n",
        sendToNewServer(directory, immersive, "Cal hi", "Cal /sangriafy settings isEnabled set true",
            "Cal /sangriafy", "Cal /sangriafy", "Cal /sangriafy settings isEnabled get"));
  }

  @Test
  void booleanSettings() throws Exception {
    send("Dan hi");
    for (String option : List.of("isEnabled", "automaticallyCapitalize", "noPeriodsAfterEachAbbreviation",
        "replaceAndsWithAmpersands", "putSpacesAroundAmpersands", "abbreviateConjunctions", "autoPeriod")) {
      boolean value = sangriaData("Dan").m_128471_(option);
      String command = "Dan /sangriafy settings " + option;
      // The bare option toggles, get repeats the new value and set restores the original; with
      // value true the three lines read is now false, is false, is now true.
      assertEquals(
          String.format("[Dan] %1$s is now %2$s\n[Dan] %1$s is %2$s\n[Dan] %1$s is now %3$s\n", option, !value, value),
          send(command, command + " get", command + " set " + value));
      assertEquals(value, sangriaData("Dan").m_128471_(option));
    }

    send("Dan /sangriafy settings isEnabled set true", "Dan /sangriafy settings abbreviateConjunctions set false",
        "Dan /sangriafy settings replaceAndsWithAmpersands set false");
    // With conjunctions kept as words and ampersands off, only the nouns shrink, and autoPeriod
    // adds a period and space before the hover.
    assertEquals("<Dan> C and D.  [hover: cats and dogs]\n", send("Dan cats and dogs"));
    // Only lowercase true or false parse; the error text comes from the argument type.
    assertEquals("[Dan] error: Expected true or false, found 'maybe'\n", send("Dan /sangriafy settings autoPeriod set maybe"));
  }

  @Test
  void numProtectedLetters() throws Exception {
    String command = "Eve /sangriafy settings numProtectedLetters";
    // The default is 2 and 11 falls outside 0 to 10; unlike a boolean option, a bare
    // numProtectedLetters runs nothing and is reported incomplete.
    assertEquals(
        "<Eve> hi\n[Eve] numProtectedLetters is 2\n[Eve] numProtectedLetters is now 4\n"
            + "[Eve] error: 11 is above the maximum 10\n"
            + "[Eve] error: Incomplete command: sangriafy settings numProtectedLetters\n",
        send("Eve hi", command + " get", command + " set 4", command + " set 11", command));
    assertEquals(4, sangriaData("Eve").m_128451_("numProtectedLetters"));
  }

  @Test
  void info() throws Exception {
    String description = send("Fay /sangriafy info");
    assertTrue(description.startsWith("[Fay] SANGRIAfy rewrites your chat"), description);
    assertTrue(description.endsWith(" [hover: \"i like cats and dogs, you know\" becomes \"ILC&D, YK.\"]\n"), description);
    assertEquals("", send("/sangriafy info"));
  }

  @Test
  void infoSettings() throws Exception {
    for (String sender : List.of("Gus", "Server")) {
      String printed = send((sender.equals("Server") ? "" : sender + " ") + "/sangriafy info settings");
      List<String> lines = printed.lines().toList();
      // One line per combined option, in the order getCombinedOptions returns.
      assertEquals(8, lines.size(), printed);
      for (int i = 0; i < 8; i++)
        assertTrue(lines.get(i).startsWith("[" + sender + "] " + Helpers.getCombinedOptions().get(i) + ": "), printed);
      // A raw key would show only where its translation is missing from the lang file.
      assertFalse(printed.contains("sangriafy.command"), printed);
    }
  }

  @Test
  void infoFlags() throws Exception {
    List<String> lines = send("Hal /sangriafy info flags").lines().toList();
    // A heading, an unchecked second line, then the seven flag lines in order.
    assertEquals(9, lines.size());
    assertEquals("[Hal] SANGRIAfy flags", lines.get(0));
    assertEquals(
        List.of("[Hal] automaticallyCapitalize: -ac", "[Hal] noPeriodsAfterEachAbbreviation: -np",
            "[Hal] replaceAndsWithAmpersands: -r", "[Hal] putSpacesAroundAmpersands: -s",
            "[Hal] abbreviateConjunctions: -abc", "[Hal] autoPeriod: -ap", "[Hal] numProtectedLetters: -npl"),
        lines.subList(2, 9));
  }

  @Test
  void infoMultisettings() throws Exception {
    String printed = send("Ida /sangriafy info multisettings", "Ida /sangriafy info multisettings example1",
        "Ida /sangriafy info multisettings example2", "Ida /sangriafy info multisettings example3");
    List<String> lines = printed.lines().toList();
    assertEquals(4, lines.stream().distinct().count(), printed);
    assertTrue(lines.subList(1, 4).stream().allMatch(line -> line.startsWith("[Ida] /sangriafy multisettings -")), printed);
    assertFalse(printed.contains("sangriafy.command"), printed);
  }

  @Test
  void multisettings() throws Exception {
    // A boolean flag followed by a value sets it, -r alone ended false here, and each change
    // prints in flag order.
    assertEquals(
        "<Jo> hi\n[Jo] automaticallyCapitalize is now false\n[Jo] replaceAndsWithAmpersands is now false\n"
            + "[Jo] numProtectedLetters is now 5\n",
        send("Jo hi", "Jo /sangriafy multisettings -ac false -r -npl 5"));
    assertFalse(sangriaData("Jo").m_128471_("automaticallyCapitalize"));
    assertFalse(sangriaData("Jo").m_128471_("replaceAndsWithAmpersands"));
    assertEquals(5, sangriaData("Jo").m_128451_("numProtectedLetters"));

    // A count that is not an integer logs a WARN and tells the player nothing.
    String malformed = send("Jo /sangriafy multisettings -npl abc");
    assertTrue(malformed.endsWith("WARN com.solnonor.sangriafyserver.SangriafyMod - abc is not an integer.\n"), malformed);
    assertFalse(malformed.contains("[Jo]"), malformed);
    assertEquals(PLAYER_NOT_FOUND, send("/sangriafy multisettings -r"));
  }

  @Test
  void serverConfigEnablesDebugging(@TempDir Path directory) throws Exception {
    // Debugging is off by default, so chat from a player with no stored data logs nothing.
    assertEquals("<Kim> hello\n", send("Kim hello"));

    Files.createDirectory(directory.resolve("serverconfig"));
    // The child JVM runs in this directory, so its server loads this file with debugging on.
    Files.writeString(directory.resolve("serverconfig/sangriafyserver-server.toml"), "enableDebugging = true\n");
    String printed = sendToNewServer(directory, "", "Kim hello");
    assertTrue(printed.contains("INFO com.solnonor.sangriafyserver.SangriafyMod - Player Kim doesn't have a SANGRIAfy enabled flag.\n"), printed);
  }

  @Test
  void consoleSender() throws Exception {
    // Commands that change a setting fail for the console, while get and info print nothing at
    // all.
    assertEquals(PLAYER_NOT_FOUND + PLAYER_NOT_FOUND, send("/sangriafy", "/sangriafy settings isEnabled set true"));
    assertEquals("", send("/sangriafy settings isEnabled get", "/sangriafy info flags", "/sangriafy info multisettings"));
  }
}
