// Stand-in for Minecraft's BuiltInRegistries (intermediary class_7923): the registries, filled with
// a handful of vanilla entries so the mod has something to act on. Enchantments and damage types
// are data-driven in the game; here they are fixed registries too.
package net.minecraft;

import java.util.List;
import java.util.function.BiFunction;

public final class class_7923 {
    public static final class_2378<class_2378<?>> field_41167 = new class_2378<>(class_7924.ROOT);
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.field_41197, id("air"));
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_7924.field_41254, id("air"));
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(class_7924.field_41266, id("pig"));
    public static final class_2378<class_1291> field_41174 = new class_2378<>(class_7924.field_41208);
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>(class_7924.field_41207);
    public static final class_2378<class_1887> ENCHANTMENT = new class_2378<>(class_7924.ENCHANTMENT);
    public static final class_2378<class_8110> DAMAGE_TYPE = new class_2378<>(class_7924.field_42534);

    static {
        for (class_2378<?> registry : List.of(field_41178, field_41175, field_41177, field_41174, field_41187, ENCHANTMENT, DAMAGE_TYPE)) {
            class_2378.method_10230(field_41167, registry.method_30517().method_29177(), registry);
        }
        block("air", (state, tool) -> List.of());
        // Drops come from these functions, not loot tables, and fortune is never applied: diamond
        // ore without silk touch always drops one diamond, while in the game fortune raises that
        // count.
        block("stone", (state, tool) -> drop(class_2248.hasSilkTouch(tool) ? "stone" : "cobblestone"));
        block("cobblestone", null);
        block("dirt", null);
        block("oak_log", null);
        block("oak_planks", null);
        block("diamond_ore", (state, tool) -> drop(class_2248.hasSilkTouch(tool) ? "diamond_ore" : "diamond"));
        // A grown crop (age 7) drops exactly one wheat and one seed, a younger one a single seed;
        // the game's loot table adds a random number of extra seeds when grown.
        class_2248 wheat = class_2378.method_10230(field_41175, id("wheat"), new class_2248((state, tool) -> state.method_11654(class_2741.AGE_7) == 7
                ? List.of(new class_1799(item("wheat"), 1), new class_1799(item("wheat_seeds"), 1))
                : drop("wheat_seeds"), class_2741.AGE_7));
        wheat.item = class_2378.method_10230(field_41178, id("wheat_seeds"), new class_1792(new class_1792.class_1793()));
        for (String id : List.of("diamond", "emerald", "iron_ingot", "wheat", "bread", "beef", "cooked_beef", "book")) {
            class_2378.method_10230(field_41178, id(id), new class_1792(new class_1792.class_1793()));
        }
        for (String id : List.of("enchanted_book", "diamond_sword", "diamond_pickaxe")) {
            class_2378.method_10230(field_41178, id(id), new class_1792(new class_1792.class_1793().method_7889(1)));
        }
        entity("player", null, class_1311.MISC);
        entity("villager", class_1296::new, class_1311.MISC);
        for (String id : List.of("pig", "cow", "sheep", "chicken", "wolf")) {
            entity(id, class_1429::new, class_1311.CREATURE);
        }
        for (String id : List.of("zombie", "skeleton", "creeper", "ender_dragon", "wither")) {
            entity(id, class_1309::new, class_1311.MONSTER);
        }
        for (String id : List.of("protection", "sharpness", "efficiency", "silk_touch", "unbreaking", "fortune", "looting", "mending")) {
            class_2378.method_10230(ENCHANTMENT, id(id), new class_1887());
        }
        // The message id is the path, so player_attack, in_fire and on_fire differ from the game's
        // ids such as player and inFire.
        for (String id : List.of("generic", "player_attack", "mob_attack", "arrow", "in_fire", "on_fire", "lava", "fall", "drown", "magic", "explosion")) {
            class_2378.method_10230(DAMAGE_TYPE, id(id), new class_8110(id));
        }
        damageTag("is_fire", "in_fire", "on_fire", "lava");
        damageTag("is_projectile", "arrow");
        damageTag("is_explosion", "explosion");
        damageTag("is_fall", "fall");
        damageTag("is_drowning", "drown");
    }

    private class_7923() {
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("minecraft", path);
    }

    private static class_1792 item(String id) {
        return field_41178.method_10223(id(id));
    }

    private static List<class_1799> drop(String item) {
        return List.of(new class_1799(item(item), 1));
    }

    /** A block and its block item of the same id; null drops means the block drops its item. */
    private static void block(String id, BiFunction<class_2680, class_1799, List<class_1799>> drops) {
        class_2248 block = class_2378.method_10230(field_41175, id(id), new class_2248(drops));
        block.item = class_2378.method_10230(field_41178, id(id), new class_1792(new class_1792.class_1793()));
    }

    private static <T extends class_1297> void entity(String id, class_1299.class_4049<T> factory, class_1311 category) {
        class_2378.method_10230(field_41177, id(id), new class_1299<>(factory, category));
    }

    private static void damageTag(String tag, String... types) {
        for (String type : types) {
            DAMAGE_TYPE.tag(class_6862.method_40092(class_7924.field_42534, id(tag)), DAMAGE_TYPE.method_10223(id(type)));
        }
    }
}
