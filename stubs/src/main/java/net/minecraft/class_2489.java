// Stand-in for Minecraft's DoubleTag (intermediary class_2489).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2489 extends class_2514 {
    private final double value;

    public class_2489(double value) {
        this.value = value;
    }

    @Override
    protected Number number() {
        return value;
    }

    @Override
    public byte method_10711() {
        return 6;
    }

    @Override
    public void method_10713(DataOutput out) throws IOException {
        out.writeDouble(value);
    }
}
