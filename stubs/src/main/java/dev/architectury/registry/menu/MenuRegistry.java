// Stand-in for Architectury's MenuRegistry: menu types from a factory, and client screen factories by menu type.
// S is bounded by class_437 alone: javac cannot infer an intersection bound (the real one adds MenuAccess<H>) for the lambda callers pass.
package dev.architectury.registry.menu;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_3917;
import net.minecraft.class_437;
import net.minecraft.class_7701;

public final class MenuRegistry {
    private static final Map<class_3917<?>, ScreenFactory<?, ?>> SCREENS = new HashMap<>();

    private MenuRegistry() {
    }

    public static <T extends class_1703> class_3917<T> of(SimpleMenuTypeFactory<T> factory) {
        return new class_3917<>(factory::create, class_7701.field_40182);
    }

    public static <H extends class_1703, S extends class_437> void registerScreenFactory(
            class_3917<? extends H> type, ScreenFactory<H, S> factory) {
        // Kept only in this map, where Architectury hands the factory to the client's menu screen
        // registry.
        SCREENS.put(type, factory);
    }

    /** Host side: builds the menu of the type and the screen its registered factory makes (null if none). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_437 openScreen(class_3917<?> type, int containerId, class_1661 inventory, class_2561 title) {
        ScreenFactory factory = SCREENS.get(type);
        return factory == null ? null : factory.create(type.method_17390(containerId, inventory), inventory, title);
    }

    @FunctionalInterface
    public interface ScreenFactory<H extends class_1703, S extends class_437> {
        S create(H menu, class_1661 inventory, class_2561 title);
    }

    @FunctionalInterface
    public interface SimpleMenuTypeFactory<T extends class_1703> {
        T create(int containerId, class_1661 inventory);
    }
}
