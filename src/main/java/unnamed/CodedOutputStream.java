package unnamed;

/**
 * Encodes fields in the protocol buffer wire format.
 */
public abstract class CodedOutputStream {
    /** The Writer that writes through this stream. */
    public Writer wrapper;

    /** Writes a fixed 64-bit field. */
    public abstract void writeFixed64(int fieldNumber, long value);

    /** Writes a fixed 32-bit field. */
    public abstract void writeFixed32(int fieldNumber, int value);

    /** Writes an unsigned 64-bit varint field. */
    public abstract void writeUInt64(int fieldNumber, long value);

    /** Writes an unsigned 32-bit varint field. */
    public abstract void writeUInt32(int fieldNumber, int value);

    /** Writes a bytes field. */
    public abstract void writeBytes(int fieldNumber, ByteString value);

    /** Writes a message field. */
    public abstract void writeMessage(int fieldNumber, MessageLite value);

    /** Writes a message field through its schema. */
    public abstract void writeMessage(int fieldNumber, MessageLite value, Schema schema);

    /** Writes a tag of the given wire type. */
    public abstract void writeTag(int fieldNumber, int wireType);

    /** ZigZag-encodes a signed 64-bit value, so small magnitudes give small varints. */
    public static long encodeZigZag64(long n) {
        return (n << 1) ^ (n >> 63);
    }

    /** ZigZag-encodes a signed 32-bit value. */
    public static int encodeZigZag32(int n) {
        return (n << 1) ^ (n >> 31);
    }

    /** Thrown when the output has no room left for a field. */
    public static class OutOfSpaceException extends RuntimeException {
    }
}
