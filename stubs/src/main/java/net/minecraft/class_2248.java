// Stand-in for Minecraft's Block (intermediary class_2248): its state properties, its item and a
// plain drop rule (in place of loot tables) that sees the state and the tool.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.List;
import java.util.function.BiFunction;

public class class_2248 implements class_1935 {
    private final BiFunction<class_2680, class_1799, List<class_1799>> drops;
    private final List<class_2769<?>> properties;
    class_1792 item;

    /** drops null: the block drops its own item. */
    public class_2248(BiFunction<class_2680, class_1799, List<class_1799>> drops, class_2769<?>... properties) {
        this.drops = drops;
        this.properties = List.of(properties);
    }

    /** defaultBlockState: every property at its first value. */
    public class_2680 method_9564() {
        return new class_2680(this, properties);
    }

    @Override
    public class_1792 method_8389() {
        return item != null ? item : class_1802.field_8162;
    }

    /** getDrops */
    public static List<class_1799> method_9609(class_2680 state, class_3218 level, class_2338 pos, class_2586 blockEntity,
                                               class_1297 entity, class_1799 tool) {
        return state.method_26189(new class_8567.class_8568(level)
                .method_51874(class_181.field_24424, class_243.method_24953(pos))
                .method_51874(class_181.field_1229, tool)
                .method_51877(class_181.field_1226, entity)
                .method_51877(class_181.field_1228, blockEntity));
    }

    List<class_1799> drops(class_2680 state, class_1799 tool) {
        if (drops != null) {
            return drops.apply(state, tool);
        }
        return method_8389() == class_1802.field_8162 ? List.of() : List.of(new class_1799(method_8389(), 1));
    }

    /** True when the tool's enchantments hold minecraft:silk_touch. */
    public static boolean hasSilkTouch(class_1799 tool) {
        for (Object2IntMap.Entry<class_6880<class_1887>> entry : tool.method_57825(class_9334.field_49633, class_9304.field_49385).method_57539()) {
            if (entry.getIntValue() > 0 && entry.getKey().method_40230()
                    .filter(key -> key.method_29177().equals(class_2960.method_60655("minecraft", "silk_touch"))).isPresent()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
