// Stand-in for Minecraft's LocalPlayer (intermediary class_746): the client's player, in a client level.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    public class_746(GameProfile profile) {
        // Takes only a profile and makes its own level; Minecraft's LocalPlayer is built from the
        // client, its level and its connection.
        super(new class_1937(true), profile);
    }
}
