// Stand-in for FTB Library's ConfigGroup: the editor's fields of a quest object, by id.
package dev.ftb.mods.ftblibrary.config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class ConfigGroup {
    public final String id;
    private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

    public ConfigGroup(String id) {
        this.id = id;
    }

    public ConfigValue<Integer> addInt(String id, int value, Consumer<Integer> setter, int def, int min, int max) {
        return add(new ConfigValue<>(id, value, setter, def, min, max));
    }

    public ConfigValue<String> addString(String id, String value, Consumer<String> setter, String def) {
        return add(new ConfigValue<>(id, value, setter, def, null, null));
    }

    public ConfigValue<Boolean> addBool(String id, boolean value, Consumer<Boolean> setter, boolean def) {
        return add(new ConfigValue<>(id, value, setter, def, null, null));
    }

    private <T> ConfigValue<T> add(ConfigValue<T> value) {
        values.put(value.id, value);
        return value;
    }

    @SuppressWarnings("unchecked")
    public <T> ConfigValue<T> getValue(String id) {
        return (ConfigValue<T>) values.get(id);
    }
}
