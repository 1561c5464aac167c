// Stand-in for Minecraft's CompoundTag (intermediary class_2487): named tags. Getters return 0, ""
// or a new empty tag when the key is missing or holds another type, as in the game.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> tags = new LinkedHashMap<>();

    static class_2487 read(DataInput in) throws IOException {
        class_2487 tag = new class_2487();
        // No size or depth limit is kept while reading, unlike the game, which counts bytes
        // through an accounter and fails past its quota.
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            tag.tags.put(key, class_2520.read(type, in));
        }
        return tag;
    }

    /** getAllKeys */
    public Set<String> method_10541() {
        return tags.keySet();
    }

    /** isEmpty */
    public boolean method_33133() {
        return tags.isEmpty();
    }

    /** contains */
    public boolean method_10545(String key) {
        return tags.containsKey(key);
    }

    /** contains(key, type); type 99 means any number. */
    public boolean method_10573(String key, int type) {
        class_2520 tag = tags.get(key);
        return tag != null && (tag.method_10711() == type || type == 99 && tag instanceof class_2514);
    }

    /** get */
    public class_2520 method_10580(String key) {
        return tags.get(key);
    }

    /** put */
    public class_2520 method_10566(String key, class_2520 tag) {
        return tags.put(key, tag);
    }

    public void method_10556(String key, boolean value) {
        tags.put(key, new class_2481((byte) (value ? 1 : 0)));
    }

    public void method_10569(String key, int value) {
        tags.put(key, class_2497.method_23247(value));
    }

    public void method_10544(String key, long value) {
        tags.put(key, new class_2503(value));
    }

    public void method_10549(String key, double value) {
        tags.put(key, new class_2489(value));
    }

    public void method_10582(String key, String value) {
        tags.put(key, class_2519.method_23256(value));
    }

    private class_2514 number(String key) {
        return tags.get(key) instanceof class_2514 n ? n : null;
    }

    public boolean method_10577(String key) {
        class_2514 n = number(key);
        return n != null && n.method_10698() != 0;
    }

    public int method_10550(String key) {
        class_2514 n = number(key);
        return n == null ? 0 : n.method_10701();
    }

    public long method_10537(String key) {
        class_2514 n = number(key);
        return n == null ? 0L : n.method_10699();
    }

    public double method_10574(String key) {
        class_2514 n = number(key);
        return n == null ? 0.0 : n.method_10697();
    }

    public String method_10558(String key) {
        return tags.get(key) instanceof class_2519 s ? s.method_10714() : "";
    }

    public class_2487 method_10562(String key) {
        return tags.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** getList: the list when its elements have the type (or it is empty). */
    public class_2499 method_10554(String key, int type) {
        return tags.get(key) instanceof class_2499 l && (l.isEmpty() || l.method_10601() == type) ? l : new class_2499();
    }

    /** copy: a deep copy. */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.method_10707()));
        return copy;
    }

    @Override
    public class_2520 method_10707() {
        return method_10553();
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    @Override
    public void method_10713(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().method_10711());
            out.writeUTF(entry.getKey());
            entry.getValue().method_10713(out);
        }
        out.writeByte(0);
    }

    @Override
    public String method_10714() {
        return toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && tags.equals(other.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // Keys are always printed bare, whereas the game's text form quotes a key that holds
        // characters outside plain names.
        tags.forEach((key, tag) -> sb.append(sb.length() > 1 ? "," : "").append(key).append(':').append(tag));
        return sb.append('}').toString();
    }
}
