// Stand-in for Tensura's Element: the elements of magic and spirits.
package io.github.manasmods.tensura.ability.magic;

import java.util.Locale;

public enum Element {
    EARTH, FIRE, SPACE, WATER, WIND, LIGHT, DARKNESS;

    public String getNamespace() {
        return name().toLowerCase(Locale.ROOT);
    }
}
