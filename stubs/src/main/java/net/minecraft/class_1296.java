// Stand-in for Minecraft's AgeableMob (intermediary class_1296): baby or adult.
package net.minecraft;

public class class_1296 extends class_1309 {
    private int age;

    public class_1296(class_1299<? extends class_1296> type, class_1937 level) {
        super(type, level);
    }

    /** isBaby */
    public boolean method_6109() {
        return age < 0;
    }

    /** setBaby */
    public void method_7217(boolean baby) {
        age = baby ? -24000 : 0;
    }
}
