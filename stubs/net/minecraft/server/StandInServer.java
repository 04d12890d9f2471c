// Stand-in for the game's server: loads the mods on the class path as Forge's loader does, then
// serves chat and commands typed on standard input ("NAME text", "NAME /command", "/command").
package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class StandInServer {
  private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
  private final Map<String, ServerPlayer> players = new HashMap<>();
  private final CommandSource console = message -> System.out.println("[Server] " + message);

  public static void main(String[] args) throws Exception {
    StandInServer server = new StandInServer();
    server.start();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null; ) server.handle(line);
  }

  /**
   * Each META-INF/mods.toml on the class path names mods; the classes beside it are scanned for
   * @Mod and @Mod.EventBusSubscriber, in a class-path folder or jar.
   */
  public void start() throws Exception {
    ClassLoader loader = StandInServer.class.getClassLoader();
    Map<String, FMLJavaModLoadingContext> mods = new HashMap<>();
    for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
      List<Class<?>> classes = new ArrayList<>();
      URI uri = modsToml.toURI();
      if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
      Path root = Path.of(uri).getParent().getParent();
      try (Stream<Path> files = Files.walk(root)) {
        for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
          String name = root.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
          classes.add(Class.forName(name, false, loader));
        }
      }
      for (Config mod : new TomlParser().parse(modsToml).<List<Config>>get("mods")) {
        String modId = mod.get("modId");
        ModList.get().add(modId);
        URL lang = loader.getResource("assets/" + modId + "/lang/en_us.json");
        if (lang != null) {
          try (InputStreamReader reader = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
            Component.TRANSLATIONS.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}));
          }
        }
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        mods.put(modId, context);
        for (Class<?> type : classes) {
          Mod main = type.getAnnotation(Mod.class);
          if (main != null && main.value().equals(modId))
            type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        }
        for (Class<?> type : classes) {
          Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
          if (subscriber == null || !subscriber.modid().equals(modId)) continue;
          // The Dist value of the annotation is ignored, unlike Forge, which registers only on
          // listed sides.
          if (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD) context.getModEventBus().register(type);
          else MinecraftForge.EVENT_BUS.register(type);
        }
      }
    }
    mods.values().forEach(context -> context.getModEventBus().post(new FMLCommonSetupEvent()));

    // Server start: each mod's SERVER configs load, then the commands register.
    for (Map.Entry<String, FMLJavaModLoadingContext> mod : mods.entrySet()) {
      for (ForgeConfigSpec spec : mod.getValue().getServerConfigs()) {
        // The path is relative to the process working directory, whereas Forge keeps serverconfig
        // inside the world save folder.
        spec.load(Path.of("serverconfig", mod.getKey() + "-server.toml"));
        mod.getValue().getModEventBus().post(new ModConfigEvent());
      }
    }
    MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
  }

  /** "NAME text" is chat from player NAME, "NAME /command" a command from them, "/command" from the console. */
  public void handle(String line) {
    if (line.startsWith("/")) {
      run(new CommandSourceStack(console, "Server"), line.substring(1));
      return;
    }
    String[] parts = line.split(" ", 2);
    if (parts.length < 2) return;
    // Players exist from the first line naming them; nothing joins or logs in as on a real server.
    ServerPlayer player = players.computeIfAbsent(parts[0], ServerPlayer::new);
    if (parts[1].startsWith("/")) {
      run(new CommandSourceStack(player, parts[0]), parts[1].substring(1));
      return;
    }
    ServerChatEvent event = new ServerChatEvent(player, Component.m_237113_(parts[1]));
    MinecraftForge.EVENT_BUS.post(event);
    // Prints the possibly rewritten message to standard output instead of sending it to players;
    // the chat lines the tests compare come from here.
    System.out.println("<" + parts[0] + "> " + event.getMessage());
  }

  public ServerPlayer player(String name) {
    return players.get(name);
  }

  private void run(CommandSourceStack source, String command) {
    try {
      dispatcher.execute(command, source);
    } catch (CommandSyntaxException e) {
      source.m_81352_(Component.m_237113_(e.getMessage()));
    }
  }
}
