package com.solnonor.sangriafyserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.StandInServer;
import net.minecraft.server.level.ServerPlayer;

/** The stand-in server, started once per test run, since a second start doubles every flag. */
final class TestServer {
  private static StandInServer server;

  /** Feeds the lines to the server and returns what it printed and logged. */
  static synchronized String send(String... lines) throws Exception {
    PrintStream out = System.out;
    PrintStream err = System.err;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    PrintStream capture = new PrintStream(printed, true, StandardCharsets.UTF_8);
    System.setOut(capture);
    System.setErr(capture);
    try {
      if (server == null) {
        server = new StandInServer();
        server.start();
      }
      for (String line : lines) server.handle(line);
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    return printed.toString(StandardCharsets.UTF_8);
  }

  static ServerPlayer player(String name) {
    return server.player(name);
  }

  static CompoundTag sangriaData(String name) {
    return player(name).getPersistentData().m_128469_(ServerPlayer.PERSISTED_NBT_TAG).m_128469_("SANGRIA_data");
  }

  /** Starts a server of its own in a child JVM, in directory, with more on its class path. */
  static String sendToNewServer(Path directory, String extraClasspath, String... lines) throws Exception {
    Process process =
        new ProcessBuilder(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp",
                System.getProperty("java.class.path") + File.pathSeparator + extraClasspath,
                StandInServer.class.getName())
            .directory(directory.toFile())
            .redirectErrorStream(true)
            .start();
    try (OutputStream in = process.getOutputStream()) {
      in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
    }
    String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    process.waitFor();
    return output;
  }
}
