// Stand-in for Minecraft's MobEffect (intermediary class_1291); nothing reads its category or
// colour here, so they are not kept.
package net.minecraft;

public class class_1291 {
    public class_1291(class_4081 category, int color) {
    }
}
