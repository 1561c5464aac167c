/*
 * Rebuilds the server's quest registry from one folder. load clears QuestRegistry, lists the
 * *.json files in sorted path order and registers whatever read returns. read parses the file,
 * renames race_id to race and requires an id. It then turns the object into a compound with
 * toCompound and runs QuestDefinition.fromNbt and QuestDefinitionValidator. The registry keys by
 * id, so when two files share an id the later file in sorted order replaces the earlier one, yet
 * both count as loaded.
 */
package org.dorlanor.stextras.quest.codec;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;

import org.dorlanor.stextras.Stextras;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;

/**
 * Reads one quest definition per *.json file: JSON object → NBT compound with the codec's keys →
 * QuestDefinition.fromNbt → QuestDefinitionValidator. A file that fails any step is logged and skipped.
 */
public final class QuestJsonLoader {
    private QuestJsonLoader() {
    }

    /**
     * Replaces the registered quests with the valid files of the folder (a missing folder leaves none)
     * and returns how many were registered.
     */
    public static int load(Path dir) {
        // Cleared first, so a missing or unlistable folder leaves no quests rather than the
        // previous set.
        QuestRegistry.INSTANCE.clear();
        if (!Files.isDirectory(dir)) {
            return 0;
        }
        List<Path> files;
        try (Stream<Path> list = Files.list(dir)) {
            // Files.list sees only direct children, not subfolders. Sorting fixes the load order
            // and therefore the registry order.
            files = list.filter(p -> p.getFileName().toString().endsWith(".json")).sorted().toList();
        } catch (IOException e) {
            Stextras.LOGGER.warn("Cannot list quest folder {}: {}", dir, e.toString());
            return 0;
        }
        int loaded = 0;
        for (Path file : files) {
            QuestDefinition quest = read(file);
            if (quest != null) {
                QuestRegistry.INSTANCE.register(quest);
                loaded++;
            }
        }
        Stextras.LOGGER.info("Loaded {} of {} quest files from {}", loaded, files.size(), dir);
        return loaded;
    }

    /**
     * The parsed and validated definition, or null when the file is skipped.
     */
    private static QuestDefinition read(Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // The validator's message asks for "race_id"; the codec reads "race".
            if (json.has("race_id") && !json.has("race")) {
                // Renamed only when race is absent. When both keys exist, race wins and race_id
                // reaches the compound as an extra key.
                json.add("race", json.remove("race_id"));
            }
            if (!json.has("id")) {
                Stextras.LOGGER.warn("Skipping quest file {}: no \"id\"", file.getFileName());
                return null;
            }
            QuestDefinition quest = QuestDefinition.fromNbt(toCompound(json));
            if (!QuestDefinitionValidator.validate(quest)) {
                Stextras.LOGGER.warn("Skipping quest file {}: quest {} is invalid", file.getFileName(), quest.id);
                return null;
            }
            return quest;
        } catch (IOException | RuntimeException e) {
            Stextras.LOGGER.warn("Skipping quest file {}: {}", file.getFileName(), e.toString());
            return null;
        }
    }

    private static class_2487 toCompound(JsonObject json) {
        class_2487 tag = new class_2487();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (value.isJsonObject()) {
                tag.method_10566(key, toCompound(value.getAsJsonObject()));
            } else if (value.isJsonArray()) {
                // Array elements must be strings or objects. A number, boolean, null or nested
                // array anywhere in an array rejects the whole file.
                class_2499 list = new class_2499();
                for (JsonElement element : value.getAsJsonArray()) {
                    if (element.isJsonObject()) {
                        list.add(toCompound(element.getAsJsonObject()));
                    } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                        list.add(class_2519.method_23256(element.getAsString()));
                    } else {
                        throw new IllegalArgumentException("\"" + key + "\" may hold only strings or objects");
                    }
                }
                tag.method_10566(key, list);
            } else if (value.isJsonPrimitive()) {
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    tag.method_10556(key, primitive.getAsBoolean());
                } else if (primitive.isNumber()) {
                    // Whole numbers become int tags, the rest double tags.
                    String text = primitive.getAsString();
                    // Example: 5 and -12 become int tags, while 5.0, 1e3 and 2.5 become double
                    // tags. A whole number beyond int range makes parseInt throw, and the file is
                    // skipped.
                    if (text.matches("-?\\d+")) {
                        tag.method_10569(key, Integer.parseInt(text));
                    } else {
                        tag.method_10549(key, primitive.getAsDouble());
                    }
                } else {
                    tag.method_10582(key, primitive.getAsString());
                }
            }
            // JSON null leaves the key out.
        }
        return tag;
    }
}
