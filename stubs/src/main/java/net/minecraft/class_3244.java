// Stand-in for Minecraft's ServerGamePacketListenerImpl (intermediary class_3244): a joined
// player's connection.
package net.minecraft;

public class class_3244 {
}
