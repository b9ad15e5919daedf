// Stand-in for Forge's ForgeConfigSpec: typed values read from a TOML-ish file (Forge is not served by Maven Central).
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds typed values that load fills from key = value lines, each keeping its default when its key
 * is missing or its text fails to parse; unlike Forge, the file is never written back.
 */
public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ForgeConfigSpec.class);
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads `key = value` lines; a missing file or key, or a bad value, gives the default. */
    public void load(Path file) {
        Map<String, String> read = new HashMap<>();
        if (Files.exists(file)) {
            try {
                for (String line : Files.readAllLines(file)) {
                    line = line.strip();
                    int eq = line.indexOf('=');
                    // Section headers are skipped and keys stay flat, unlike Forge's TOML, where a
                    // key lives under its section's path.
                    if (eq > 0 && !line.startsWith("#") && !line.startsWith("[")) {
                        read.put(unquote(line.substring(0, eq)), unquote(line.substring(eq + 1)));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        for (ConfigValue<?> value : values) {
            value.set(read.get(value.key));
        }
    }

    private static String unquote(String text) {
        return text.strip().replaceAll("^[\"']|[\"']$", "");
    }

    /** Parses a number, giving null when it doesn't parse or lies outside [min, max]. */
    private static <N extends Comparable<N>> Function<String, N> inRange(Function<String, N> parse, N min, N max) {
        return text -> {
            try {
                N number = parse.apply(text);
                return number.compareTo(min) >= 0 && number.compareTo(max) <= 0 ? number : null;
            } catch (NumberFormatException e) {
                return null;
            }
        };
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The comment is dropped, while Forge keeps it to write above the value in the file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(key, defaultValue));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(key, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(key, defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final String key;
        private final T defaultValue;
        private final Function<String, T> parser; // null when the text is invalid
        private volatile T value;

        ConfigValue(String key, T defaultValue, Function<String, T> parser) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.parser = parser;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        void set(String text) {
            T parsed = text == null ? null : parser.apply(text);
            if (text != null && parsed == null) {
                LOGGER.warn("Invalid config value {} = '{}', using default {}", key, text, defaultValue);
            }
            value = parsed == null ? defaultValue : parsed;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String key, boolean defaultValue) {
            super(key, defaultValue, text -> text.equals("true") ? Boolean.TRUE : text.equals("false") ? Boolean.FALSE : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String key, int defaultValue, int min, int max) {
            super(key, defaultValue, inRange(Integer::valueOf, min, max));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String key, double defaultValue, double min, double max) {
            super(key, defaultValue, inRange(Double::valueOf, min, max));
        }
    }
}
