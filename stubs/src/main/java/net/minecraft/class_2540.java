// Stand-in for Minecraft's FriendlyByteBuf (intermediary class_2540): a growable byte buffer with
// separate read and write positions (Netty's ByteBuf is not on the class path), var ints,
// UTF-8 strings and NBT in the game's network form.
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public class_2540 writeByte(int value) {
        if (writerIndex == data.length) {
            data = Arrays.copyOf(data, data.length * 2);
        }
        data[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex " + readerIndex + " exceeds writerIndex " + writerIndex);
        }
        return data[readerIndex++];
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    /** writeBoolean */
    public class_2540 method_52964(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    /** writeVarInt */
    public class_2540 method_10804(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        return writeByte(value);
    }

    /** readVarInt */
    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            value |= (b & 127) << shift;
            if ((b & 128) == 0) {
                return value;
            }
            if (shift >= 28) {
                throw new IllegalStateException("VarInt too big");
            }
        }
    }

    /** writeVarLong */
    public class_2540 method_10791(long value) {
        while ((value & -128L) != 0L) {
            writeByte((int) (value & 127L) | 128);
            value >>>= 7;
        }
        return writeByte((int) value);
    }

    /** readVarLong */
    public long method_10792() {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            value |= (long) (b & 127) << shift;
            if ((b & 128) == 0) {
                return value;
            }
            if (shift >= 63) {
                throw new IllegalStateException("VarLong too big");
            }
        }
    }

    /** writeUtf */
    public class_2540 method_10814(String value) {
        // Unlike Minecraft, no 32767-character limit is checked, either when writing here or when
        // reading in method_19772.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        for (byte b : bytes) {
            writeByte(b);
        }
        return this;
    }

    /** readUtf */
    public String method_19772() {
        int length = method_10816();
        if (length > readableBytes()) {
            throw new IndexOutOfBoundsException("String of " + length + " bytes exceeds the buffer");
        }
        String value = new String(data, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return value;
    }

    /** writeNbt: the type id then the payload; null writes the end tag. */
    public class_2540 method_10794(class_2520 tag) {
        try {
            DataOutputStream out = new DataOutputStream(new OutputStream() {
                @Override
                public void write(int b) {
                    writeByte(b);
                }
            });
            out.writeByte(tag == null ? 0 : tag.method_10711());
            if (tag != null) {
                tag.method_10713(out);
            }
            return this;
        } catch (IOException e) {
            // Minecraft wraps such failures in a Netty codec exception rather than
            // UncheckedIOException.
            throw new UncheckedIOException(e);
        }
    }

    /** readNbt: null for the end tag. */
    public class_2487 method_10798() {
        // No size quota applies here, whereas Minecraft stops network NBT reads at 2097152 bytes.
        try {
            DataInputStream in = new DataInputStream(new InputStream() {
                @Override
                public int read() {
                    return readableBytes() > 0 ? readByte() & 255 : -1;
                }
            });
            byte type = in.readByte();
            if (type == 0) {
                return null;
            }
            if (type != 10) {
                throw new IOException("Expected a compound tag, found type " + type);
            }
            return (class_2487) class_2520.read(type, in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
