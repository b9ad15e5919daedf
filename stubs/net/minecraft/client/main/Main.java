// Stand-in for Minecraft's launcher (net.minecraft.client.main.Main): starts the client (the "Render thread", 120 frames
// a second) and the integrated server (the "Server thread", 20 ticks a second) in one JVM with the player "Dev" at 0 64 0,
// loads the mods found through META-INF/mods.toml, then reads standard input as the chat box: a line starting with "/"
// runs a command, a line ending in a Tab prints the completions of the text before it. It prints each chat line the
// player receives and, once a second when it changed, a "[screen]" line telling what the last frame showed.
package net.minecraft.client.main;

import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Main {
    public final Minecraft client;
    public final MinecraftServer server;
    public final ServerPlayer player;
    private final CommandSourceStack source;
    private volatile boolean running = true;
    private long second = System.nanoTime() / 1_000_000_000L;
    /** Particles spawned in the last whole second, and the last "[screen]" line. */
    public volatile int particlesLastSecond;
    public volatile String screen = "";

    public static void main(String[] args) throws Exception {
        Main game = start();
        game.client.chatPrinter = System.out::println;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            game.type(line);
        }
        game.running = false;
    }

    private Main() {
        client = new Minecraft();
        ModLoader.load(Path.of(""));
        server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.commands.m_82094_()));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        UUID uuid = UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes());
        player = new ServerPlayer("Dev", uuid, server.level);
        player.m_7678_(0, 64, 0, 0, 0);
        server.m_6846_().m_11314_().add(player);
        client.f_91073_ = new ClientLevel();
        client.f_91074_ = new LocalPlayer("Dev", uuid, client.f_91073_);
        client.f_91074_.copyPosition(player);
        source = new CommandSourceStack(player, server, 4); // the world's owner, cheats allowed
    }

    /** Starts the game with the mods on the class path, in the working directory as the game folder. */
    public static Main start() {
        Main game = new Main();
        game.loop("Server thread", 50_000_000L, game.server::tick);
        game.loop("Render thread", 1_000_000_000L / 120, () -> {
            game.client.frame();
            if (System.nanoTime() / 1_000_000_000L != game.second) {
                game.second = System.nanoTime() / 1_000_000_000L;
                game.describe();
            }
        });
        return game;
    }

    private void describe() {
        particlesLastSecond = client.f_91061_.spawned.getAndSet(0);
        Minecraft.Frame frame = client.lastFrame;
        String line = String.format("[screen] camera %s yaw %.1f pitch %.1f roll %.1f fov %d | bars %d/%d px | hud %s | particles %d | model %s",
                frame.camera(), frame.yaw(), frame.pitch(), frame.roll(), frame.fov(), frame.barTop(), frame.barBottom(),
                frame.hudHidden() ? "hidden" : "shown", particlesLastSecond, frame.model() == null ? "-" : frame.model());
        if (!line.equals(screen)) {
            screen = line;
            client.chatPrinter.accept(line);
        }
    }

    private void loop(String name, long periodNanos, Runnable step) {
        Thread thread = new Thread(() -> {
            long next = System.nanoTime();
            while (running) {
                try {
                    step.run();
                } catch (RuntimeException e) {
                    LogUtils.getLogger().error("Error on the {}", name, e);
                }
                next += periodNanos;
                long wait = next - System.nanoTime();
                if (wait > 0) {
                    LockSupport.parkNanos(wait);
                } else if (wait < -100_000_000L) {
                    next = System.nanoTime();
                }
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
    }

    /** Types a line into the chat box and waits until the server has handled it. */
    public void type(String line) throws Exception {
        if (line.endsWith("\t")) {
            client.chatPrinter.accept("[tab] " + String.join(" ", complete(line.substring(0, line.length() - 1))));
        } else if (!line.isBlank()) {
            onServer(() -> {
                if (line.startsWith("/")) {
                    server.commands.performCommand(source, line.substring(1));
                } else {
                    // Sent to everyone as a plain system message; the game sends chat as a player
                    // chat message.
                    server.m_6846_().m_240416_(Component.m_237113_("<Dev> " + line), false);
                }
                return null;
            });
        }
    }

    /** The Tab completions of a chat line's text. */
    public List<String> complete(String text) throws Exception {
        return onServer(() -> server.commands.m_82094_().getCompletionSuggestions(server.commands.m_82094_().parse(text.substring(1), source))
                .join().getList().stream().map(Suggestion::getText).toList());
    }

    private <T> T onServer(Supplier<T> work) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        server.execute(() -> result.complete(work.get()));
        return result.get(10, TimeUnit.SECONDS);
    }
}
