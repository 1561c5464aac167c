// Stand-in for Minecraft's MenuType (intermediary class_3917): creates its menus.
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final class_3918<T> constructor;

    /**
     * The feature flags are ignored here; Minecraft keeps them for its enabled checks.
     */
    public class_3917(class_3918<T> constructor, class_7699 requiredFeatures) {
        this.constructor = constructor;
    }

    /** create */
    public T method_17390(int containerId, class_1661 inventory) {
        return constructor.create(containerId, inventory);
    }

    /** MenuType.MenuSupplier */
    @FunctionalInterface
    public interface class_3918<T extends class_1703> {
        T create(int containerId, class_1661 inventory);
    }
}
