// Stand-in for Minecraft's NumericTag (intermediary class_2514).
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    protected abstract Number number();

    public int method_10701() {
        return number().intValue();
    }

    public long method_10699() {
        return number().longValue();
    }

    public double method_10697() {
        return number().doubleValue();
    }

    public byte method_10698() {
        return number().byteValue();
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public String method_10714() {
        // This gives the plain number; Minecraft adds a b, L or d suffix for byte, long and double
        // tags.
        return number().toString();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && number().equals(((class_2514) o).number());
    }

    @Override
    public int hashCode() {
        return number().hashCode();
    }

    @Override
    public String toString() {
        return method_10714();
    }
}
