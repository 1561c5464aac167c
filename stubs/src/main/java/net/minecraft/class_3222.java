// Stand-in for Minecraft's ServerPlayer (intermediary class_3222): messages go to the server's
// output; persistence and respawn copy hooks are where the mod's player mixin attaches.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    /** server */
    public final MinecraftServer field_13995;
    /** connection: set when the player joins. */
    public class_3244 field_13987;
    private final class_3442 stats = new class_3442();
    boolean disconnected;

    public class_3222(MinecraftServer server, class_3218 level, GameProfile profile) {
        super(level, profile);
        this.field_13995 = server;
    }

    /** hasDisconnected */
    public boolean method_14239() {
        return disconnected;
    }

    @Override
    public void method_43496(class_2561 message) {
        field_13995.output.accept("[" + method_7334().getName() + "] " + message.getString());
    }

    /** Permission 4 for an operator, otherwise 0. */
    @Override
    public class_2168 method_5671() {
        return new class_2168(this, this, field_13995, field_13995.isOperator(method_7334().getName()) ? 4 : 0, false);
    }

    /** getStats */
    public class_3442 method_14248() {
        return stats;
    }

    @Override
    public void method_5652(class_2487 tag) {
        tag.method_10569("XpTotal", totalExperience);
    }

    @Override
    public void method_5749(class_2487 tag) {
        totalExperience = tag.method_10550("XpTotal");
    }

    /** restoreFrom: after death only a kept-everything respawn carries inventory and experience over. */
    public void method_14203(class_3222 old, boolean keepEverything) {
        // Unlike Minecraft, the keepInventory game rule and spectator mode are never checked. So
        // after a death respawn the new player here keeps no items or experience.
        if (keepEverything) {
            for (int i = 0; i < old.method_31548().method_5439(); i++) {
                method_31548().method_5447(i, old.method_31548().method_5438(i));
            }
            totalExperience = old.totalExperience;
        }
    }
}
