// Stand-in for FML's mod loading: finds, constructs and sets up the mods on the classpath (Forge is not served by Maven Central).
package net.minecraftforge.fml;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

public class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static volatile List<String> modIds = List.of();

    /** The mod ids found by the last load. */
    public static List<String> getModIds() {
        return modIds;
    }

    /** Loads every mod with a META-INF/mods.toml on the classpath; configs come from gameDir/config. */
    public static void load(Path gameDir) {
        Map<String, List<Class<?>>> mods = new LinkedHashMap<>(); // mod id -> classes of its root
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                URI uri = url.toURI();
                try (FileSystem jar = "jar".equals(uri.getScheme()) ? FileSystems.newFileSystem(uri, Map.of()) : null) {
                    Path toml = Path.of(uri);
                    Path root = toml.getParent().getParent();
                    List<Class<?>> classes = new ArrayList<>();
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path file : (Iterable<Path>) files::iterator) {
                            String name = root.relativize(file).toString();
                            if (name.endsWith(".class")) {
                                name = name.substring(0, name.length() - 6).replace(file.getFileSystem().getSeparator(), ".");
                                try {
                                    classes.add(Class.forName(name, false, loader));
                                } catch (Throwable e) {
                                    // not loadable here: skip
                                }
                            }
                        }
                    }
                    for (String line : Files.readAllLines(toml)) {
                        Matcher matcher = MOD_ID.matcher(line);
                        if (matcher.find()) {
                            mods.put(matcher.group(1), classes);
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Cannot scan the mods", e);
        }
        modIds = List.copyOf(mods.keySet());
        // Each mod goes from construction to common setup before the next starts, whereas FML
        // constructs every mod before any setup event.
        mods.forEach((modId, classes) -> loadMod(modId, classes, gameDir));
    }

    private static void loadMod(String modId, List<Class<?>> classes, Path gameDir) {
        ModLoadingContext context = new ModLoadingContext(modId);
        ModLoadingContext.active = context;
        try {
            IEventBus modBus = context.getModEventBus();
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    try {
                        type.getDeclaredConstructor().newInstance();
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                        && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
            for (ModConfig config : context.configs) {
                // Every config, SERVER ones too, is read from gameDir/config at once, whereas
                // Forge loads server configs when a server starts.
                config.getSpec().load(gameDir.resolve("config").resolve(config.getFileName()));
                modBus.post(new ModConfigEvent.Loading());
            }
            modBus.post(new FMLCommonSetupEvent());
        } finally {
            ModLoadingContext.active = null;
        }
    }
}
