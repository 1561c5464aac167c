// Stand-in for Minecraft's ProjectileDeflection (intermediary class_9109).
package net.minecraft;

/**
 * Declares no deflect method, which Minecraft's ProjectileDeflection has.
 */
public interface class_9109 {
}
