// Stand-in for Minecraft's ByteTag (intermediary class_2481).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2481 extends class_2514 {
    private final byte value;

    public class_2481(byte value) {
        this.value = value;
    }

    @Override
    protected Number number() {
        return value;
    }

    @Override
    public byte method_10711() {
        return 1;
    }

    @Override
    public void method_10713(DataOutput out) throws IOException {
        out.writeByte(value);
    }
}
