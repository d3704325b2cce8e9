package unnamed;

/**
 * Single-byte reads and writes of byte arrays at plain indices.
 */
public final class UnsafeMemory {
    public static byte getByte(byte[] bytes, long index) {
        return bytes[(int) index];
    }

    public static void putByte(byte[] bytes, long index, byte value) {
        bytes[(int) index] = value;
    }
}
