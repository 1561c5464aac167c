// Stand-in for Minecraft's Tag (intermediary class_2520): an NBT value with the game's binary form
// (type id byte, then the payload).
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    /** getId: 1 byte, 3 int, 4 long, 6 double, 8 string, 9 list, 10 compound. */
    byte method_10711();

    /** copy */
    class_2520 method_10707();

    /** write: the payload only. */
    void method_10713(DataOutput out) throws IOException;

    /** getAsString */
    String method_10714();

    static class_2520 read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case 1 -> new class_2481(in.readByte());
            case 3 -> class_2497.method_23247(in.readInt());
            case 4 -> new class_2503(in.readLong());
            case 6 -> new class_2489(in.readDouble());
            case 8 -> class_2519.method_23256(in.readUTF());
            case 9 -> class_2499.read(in);
            case 10 -> class_2487.read(in);
            // Ids with no case above, which Minecraft reads as short, float and array tags, throw
            // here.
            default -> throw new IOException("Unknown NBT tag type " + id);
        };
    }
}
