// Stand-in for Minecraft's StreamCodec (intermediary class_9139): writes and reads a value.
package net.minecraft;

public interface class_9139<B, V> extends class_9141<B, V>, class_9142<B, V> {
    /** of */
    static <B, V> class_9139<B, V> method_56437(class_9142<B, V> encoder, class_9141<B, V> decoder) {
        return new class_9139<>() {
            @Override
            public V method_56424(B buf) {
                return decoder.method_56424(buf);
            }

            @Override
            public void method_56425(B buf, V value) {
                encoder.method_56425(buf, value);
            }
        };
    }
}
