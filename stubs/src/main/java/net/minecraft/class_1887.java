// Stand-in for Minecraft's Enchantment (intermediary class_1887): identified by its registry entry.
package net.minecraft;

public class class_1887 {
    @Override
    public String toString() {
        return String.valueOf(class_7923.ENCHANTMENT.method_10221(this));
    }
}
