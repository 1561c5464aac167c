// Stand-in for Minecraft's Language (intermediary class_2477): the en_us translations of every
// assets/<namespace>/lang/en_us.json on java.class.path (directories and jars), read once.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class class_2477 {
    private static Map<String, String> translations;

    private class_2477() {
    }

    /** The translation of key, or the key itself when none exists. */
    public static synchronized String get(String key) {
        if (translations == null) {
            translations = new HashMap<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                scan(new File(entry));
            }
        }
        return translations.getOrDefault(key, key);
    }

    private static void scan(File entry) {
        try {
            File[] namespaces = new File(entry, "assets").listFiles(File::isDirectory);
            if (namespaces != null) {
                for (File namespace : namespaces) {
                    File lang = new File(namespace, "lang/en_us.json");
                    if (lang.isFile()) {
                        load(Files.newInputStream(lang.toPath()));
                    }
                }
            } else if (entry.isFile() && entry.getName().endsWith(".jar")) {
                try (JarFile jar = new JarFile(entry)) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        JarEntry jarEntry = e.nextElement();
                        if (jarEntry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                            load(jar.getInputStream(jarEntry));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read translations from " + entry, e);
        }
    }

    private static void load(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                // Each value is kept as written, unlike the game's loader, which also rewrites
                // numeric format markers such as %d into %s.
                translations.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }
}
