// Stand-in for Minecraft's FeatureFlagSet (intermediary class_7699); every feature is enabled here.
package net.minecraft;

public final class class_7699 {
}
