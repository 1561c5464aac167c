// Stand-in for Minecraft's Player (intermediary class_1657): profile, inventory, experience and
// the open menu.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    /** containerMenu: null while no menu is open (the game shows its inventory menu then). */
    public class_1703 field_7512;
    /** Host: the experience points gained. */
    public int totalExperience;

    public class_1657(class_1937 level, GameProfile profile) {
        super(type(), level);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    private static class_1299<? extends class_1309> type() {
        return (class_1299<? extends class_1309>) class_7923.field_41177.method_10223(class_2960.method_60655("minecraft", "player"));
    }

    /** getGameProfile */
    public GameProfile method_7334() {
        return profile;
    }

    /** getInventory */
    public class_1661 method_31548() {
        return inventory;
    }

    /** giveExperiencePoints */
    public void method_7255(int points) {
        // The game also updates score, progress and levels, and clamps the total at
        // Integer.MAX_VALUE; here it is a plain add.
        totalExperience += points;
    }

    /** Host: opens a menu (the game's openMenu takes a MenuProvider). */
    public void openMenu(class_1703 menu) {
        field_7512 = menu;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }
}
