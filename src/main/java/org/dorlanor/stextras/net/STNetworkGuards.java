/*
 * Static helpers used before sending packets: canSendTo requires a non-null player and
 * field_13987, with method_14239 and method_31481 both false. playerName builds a log label.
 */
package org.dorlanor.stextras.net;

import net.minecraft.class_3222;

public final class STNetworkGuards {

    private STNetworkGuards() {}

    public static boolean canSendTo(class_3222 player) {
        return player != null && player.field_13987 != null && !player.method_14239() && !player.method_31481();
    }

    public static String playerName(class_3222 player) {
        if (player == null) return "null";
        // The label is two parts joined by "/", and a null player gives "null" instead.
        return player.method_7334().getName() + "/" + player.method_5667();
    }
}
