// Stand-in for Architectury's IntValue: a mutable int (the xp of a block break).
package dev.architectury.utils.value;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

public interface IntValue extends IntSupplier, IntConsumer {
}
