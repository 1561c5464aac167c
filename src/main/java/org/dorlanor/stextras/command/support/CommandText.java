/*
 * Builds the styled text pieces that command output is assembled from, each helper returning a
 * fresh component. keyValue and namedResource append several pieces onto an empty base, so each
 * part keeps its own style. namedResource looks the id up in QuestRegistry and falls back to the
 * plain id when the id is unknown or the quest has no usable name.
 */
package org.dorlanor.stextras.command.support;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;

/**
 * Text pieces of the command output: labels gray, values plain, numbers and players yellow, tags in
 * brackets in the given colour.
 */
public final class CommandText {
    private CommandText() {
    }

    /** "key: value". */
    public static class_2561 keyValue(String key, class_2561 value) {
        // Starting from an empty component means the label's style is not inherited by the
        // separator or by the value appended after it.
        return class_2561.method_43473()
                .method_10852(label(key))
                .method_10852(class_2561.method_43470(": ").method_27692(class_124.field_1063))
                .method_10852(value);
    }

    public static class_2561 player(class_3222 player) {
        // Shows the profile name taken from CommandSupport.nameOf.
        return class_2561.method_43470(CommandSupport.nameOf(player)).method_27692(class_124.field_1054);
    }

    public static class_2561 number(int number) {
        return class_2561.method_43470(Integer.toString(number)).method_27692(class_124.field_1054);
    }

    public static class_2561 value(String text) {
        return class_2561.method_43470(text);
    }

    public static class_2561 label(String text) {
        return class_2561.method_43470(text).method_27692(class_124.field_1080);
    }

    /** "[text]" in the colour. */
    public static class_2561 tag(String text, class_124 color) {
        return class_2561.method_43470("[" + text + "]").method_27692(color);
    }

    /** The id, in gray. */
    public static class_2561 resource(class_2960 id) {
        return class_2561.method_43470(id.toString()).method_27692(class_124.field_1080);
    }

    /** The quest's name followed by its id, e.g. "Zombie Hunt (stextras:daily_zombies)"; the bare id for a quest without a name. */
    public static class_2561 namedResource(class_2960 id) {
        QuestDefinition quest = QuestRegistry.INSTANCE.byId(id);
        // byId gives null for an unregistered id, and a name of only spaces counts as blank, so
        // both cases show just the id.
        if (quest == null || quest.name == null || quest.name.isBlank()) {
            return resource(id);
        }
        return class_2561.method_43473()
                .method_10852(value(quest.name))
                .method_10852(class_2561.method_43470(" (").method_27692(class_124.field_1063))
                .method_10852(resource(id))
                .method_10852(class_2561.method_43470(")").method_27692(class_124.field_1063));
    }
}
