// Stand-in for Minecraft's ListTag (intermediary class_2499): a list of tags of one type.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> list = new ArrayList<>();
    private byte type;

    static class_2499 read(DataInput in) throws IOException {
        class_2499 tag = new class_2499();
        byte type = in.readByte();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            tag.add(class_2520.read(type, in));
        }
        return tag;
    }

    /** getElementType: 0 while empty. */
    public int method_10601() {
        return type;
    }

    @Override
    public class_2520 get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void add(int index, class_2520 tag) {
        if (type != 0 && tag.method_10711() != type) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.method_10711() + " to list of " + type);
        }
        type = tag.method_10711();
        list.add(index, tag);
    }

    /** getInt: 0 when the element is not an int. */
    public int method_10600(int index) {
        // A negative index throws here, while Minecraft returns 0.
        return index < size() && get(index) instanceof class_2497 tag ? tag.method_10701() : 0;
    }

    /** getString */
    public String method_10608(int index) {
        return index < size() ? get(index).method_10714() : "";
    }

    /** getCompound: an empty compound when the element is not one. */
    public class_2487 method_10602(int index) {
        return index < size() && get(index) instanceof class_2487 tag ? tag : new class_2487();
    }

    /** copy: a deep copy. */
    public class_2499 method_10612() {
        class_2499 copy = new class_2499();
        for (class_2520 tag : list) {
            copy.add(tag.method_10707());
        }
        return copy;
    }

    @Override
    public class_2520 method_10707() {
        return method_10612();
    }

    @Override
    public byte method_10711() {
        return 9;
    }

    @Override
    public void method_10713(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(list.size());
        for (class_2520 tag : list) {
            tag.method_10713(out);
        }
    }

    @Override
    public String method_10714() {
        // This is Java's list text, with a space after each comma; Minecraft's SNBT text has no
        // spaces.
        return list.toString();
    }
}
