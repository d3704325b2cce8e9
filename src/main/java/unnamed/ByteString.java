package unnamed;

/**
 * Immutable bytes of a length-delimited field.
 */
public final class ByteString {
    public final byte[] bytes;

    public ByteString(byte[] bytes) {
        this.bytes = bytes;
    }
}
