// Stand-in for ManasCore's ConfigRegistry: reads each config from config/<name>.json with Gson
// (missing keys keep the defaults, a missing file is written with them) and hands it out by class.
package io.github.manasmods.manascore.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import dev.architectury.platform.Platform;

import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConfigRegistry {
    private static final Logger LOGGER = LoggerFactory.getLogger("ManasCore");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Map<Class<?>, ManasConfig> CONFIGS = new ConcurrentHashMap<>();

    private ConfigRegistry() {
    }

    public static <T extends ManasConfig> T registerConfig(T config) {
        Path file = Platform.getConfigFolder().resolve(config.getFileName() + ".json");
        try {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    fill(config, JsonParser.parseReader(reader).getAsJsonObject());
                } catch (JsonParseException | IllegalStateException e) {
                    LOGGER.warn("Config {} is not a JSON object, keeping the defaults: {}", file, e.getMessage());
                }
            } else {
                Files.createDirectories(file.getParent());
                Files.writeString(file, GSON.toJson(config));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CONFIGS.put(config.getClass(), config);
        return config;
    }

    public static <T extends ManasConfig> T getConfig(Class<T> type) {
        return type.cast(CONFIGS.get(type));
    }

    private static void fill(Object target, JsonObject json) {
        for (Field field : target.getClass().getFields()) {
            int mods = field.getModifiers();
            if (Modifier.isStatic(mods) || Modifier.isTransient(mods) || !json.has(field.getName())) {
                continue;
            }
            try {
                Object current = field.get(target);
                if (current instanceof ManasSubConfig && json.get(field.getName()).isJsonObject()) {
                    fill(current, json.getAsJsonObject(field.getName()));
                } else if (!Modifier.isFinal(mods)) {
                    field.set(target, GSON.fromJson(json.get(field.getName()), field.getGenericType()));
                }
            } catch (IllegalAccessException | JsonParseException e) {
                LOGGER.warn("Config key {} could not be read, keeping the default: {}", field.getName(), e.getMessage());
            }
        }
    }
}
