// Stand-in for Minecraft's EntityType (intermediary class_1299): a factory and a mob category.
package net.minecraft;

public class class_1299<T extends class_1297> {
    private final class_4049<T> factory;
    private final class_1311 category;

    /** factory null: the type cannot be created (players). */
    public class_1299(class_4049<T> factory, class_1311 category) {
        this.factory = factory;
        this.category = category;
    }

    /** create */
    public T method_5883(class_1937 level) {
        // No feature-flag check here; in the game, create returns null for a type whose feature is
        // disabled.
        return factory == null ? null : factory.create(this, level);
    }

    /** getCategory */
    public class_1311 method_5891() {
        return category;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.method_10221(this));
    }

    /** EntityType.EntityFactory */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 level);
    }
}
