// Stand-in for Minecraft's LongTag (intermediary class_2503).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2503 extends class_2514 {
    private final long value;

    public class_2503(long value) {
        this.value = value;
    }

    @Override
    protected Number number() {
        return value;
    }

    @Override
    public byte method_10711() {
        return 4;
    }

    @Override
    public void method_10713(DataOutput out) throws IOException {
        out.writeLong(value);
    }
}
