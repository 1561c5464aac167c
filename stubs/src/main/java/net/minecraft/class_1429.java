// Stand-in for Minecraft's Animal (intermediary class_1429): love and breeding.
package net.minecraft;

public class class_1429 extends class_1296 {
    private class_3222 loveCause;

    public class_1429(class_1299<? extends class_1429> type, class_1937 level) {
        super(type, level);
    }

    /** Host: the player who fed this animal (the game's setInLove). */
    public void setInLove(class_3222 player) {
        this.loveCause = player;
    }

    /** getLoveCause: kept after breeding, as in the game. */
    public class_3222 method_6478() {
        return loveCause;
    }

    /** getBreedOffspring: a new animal of this type. */
    public class_1296 method_5613(class_3218 level, class_1296 partner) {
        return (class_1296) method_5864().method_5883(level);
    }

    /** spawnChildFromBreeding */
    public void method_24650(class_3218 level, class_1429 partner) {
        class_1296 baby = method_5613(level, partner);
        if (baby != null) {
            baby.method_7217(true);
            method_49794(level, partner, baby);
        }
    }

    /** finalizeSpawnChildFromBreeding: the baby joins the level. */
    public void method_49794(class_3218 level, class_1429 partner, class_1296 baby) {
        // The game also resets the parents, credits the breeder and drops experience; here only
        // the baby is added.
        level.method_8649(baby);
    }
}
