// Stand-in for Minecraft's MobCategory (intermediary class_1311). The constants keep their Mojang
// names so that quest data can name them ("mobCategory": "MONSTER").
package net.minecraft;

public enum class_1311 {
    /**
     * A subset; the game also has AXOLOTLS, WATER_AMBIENT and more.
     */
    MONSTER, CREATURE, AMBIENT, WATER_CREATURE, MISC
}
