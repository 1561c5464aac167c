// Stand-in for Minecraft's IntTag (intermediary class_2497).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2497 extends class_2514 {
    private final int value;

    private class_2497(int value) {
        this.value = value;
    }

    /** valueOf */
    public static class_2497 method_23247(int value) {
        // Minecraft hands out cached tags for small values; here every call makes a new tag.
        return new class_2497(value);
    }

    @Override
    protected Number number() {
        return value;
    }

    @Override
    public byte method_10711() {
        return 3;
    }

    @Override
    public void method_10713(DataOutput out) throws IOException {
        out.writeInt(value);
    }
}
