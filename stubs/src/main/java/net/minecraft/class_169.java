// Stand-in for Minecraft's LootContextParam (intermediary class_169): a typed loot parameter name.
package net.minecraft;

public record class_169<T>(class_2960 name) {
}
