// Stand-in for Minecraft's Entity (intermediary class_1297): UUID, type, level, tags and the
// removed flag; no position or physics.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1297 implements class_2165 {
    private final class_1299<?> type;
    private final class_1937 level;
    protected UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new LinkedHashSet<>();
    private boolean removed;

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
    }

    /** getUUID */
    public UUID method_5667() {
        return uuid;
    }

    /** getType */
    public class_1299<?> method_5864() {
        return type;
    }

    /** level */
    public class_1937 method_37908() {
        return level;
    }

    /** getServer: null on the client. */
    public MinecraftServer method_5682() {
        return level == null ? null : level.method_8503();
    }

    /** getTags */
    public Set<String> method_5752() {
        return tags;
    }

    /** addTag: false when already present. */
    public boolean method_5780(String tag) {
        // No cap here; Entity refuses a new tag once it holds 1024.
        return tags.add(tag);
    }

    /** isRemoved */
    public boolean method_31481() {
        return removed;
    }

    /** discard */
    public void method_31472() {
        removed = true;
    }

    /** getName: the type's translation. */
    public class_2561 method_5477() {
        // Ignores any custom name, which the game's getName returns first.
        class_2960 id = class_7923.field_41177.method_10221(type);
        return class_2561.method_43471("entity." + id.method_12836() + "." + id.method_12832());
    }

    /** createCommandSourceStack: permission 0, output to this entity. */
    public class_2168 method_5671() {
        // Permission stays 0 for players too, since the player class does not override this; the
        // game gives them their op level.
        return new class_2168(this, this, method_5682(), 0, false);
    }

    /** sendSystemMessage: only players read messages. */
    @Override
    public void method_43496(class_2561 message) {
    }

    /** saveWithoutId: the tags, then addAdditionalSaveData. */
    public class_2487 method_5647(class_2487 tag) {
        if (!tags.isEmpty()) {
            class_2499 list = new class_2499();
            tags.forEach(t -> list.add(class_2519.method_23256(t)));
            tag.method_10566("Tags", list);
        }
        method_5652(tag);
        return tag;
    }

    /** load: the tags, then readAdditionalSaveData. */
    public void method_5651(class_2487 tag) {
        tags.clear();
        class_2499 list = tag.method_10554("Tags", 8);
        for (int i = 0; i < list.size(); i++) {
            tags.add(list.method_10608(i));
        }
        method_5749(tag);
    }

    /** addAdditionalSaveData */
    protected void method_5652(class_2487 tag) {
    }

    /** readAdditionalSaveData */
    protected void method_5749(class_2487 tag) {
    }
}
