// Stand-in for FTB Library's ConfigValue: one editor field; setValue checks the range and calls the setter.
package dev.ftb.mods.ftblibrary.config;

import java.util.function.Consumer;

public class ConfigValue<T> {
    public final String id;
    public final T defaultValue;
    private final T min;
    private final T max;
    private final Consumer<T> setter;
    private T value;
    private String nameKey;

    ConfigValue(String id, T value, Consumer<T> setter, T defaultValue, T min, T max) {
        this.id = id;
        this.value = value;
        this.setter = setter;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public ConfigValue<T> setNameKey(String key) {
        nameKey = key;
        return this;
    }

    public String getNameKey() {
        return nameKey;
    }

    public T getValue() {
        return value;
    }

    /** As the editor does: a value outside min..max is refused (false), otherwise stored and applied. */
    @SuppressWarnings("unchecked")
    public boolean setValue(T newValue) {
        if (min != null && ((Comparable<T>) min).compareTo(newValue) > 0
                || max != null && ((Comparable<T>) max).compareTo(newValue) < 0) {
            return false;
        }
        value = newValue;
        // The setter runs here at once; FTB Library's ConfigValue only stores the value and calls
        // the setter in applyValue.
        setter.accept(newValue);
        return true;
    }
}
