package unnamed;

/**
 * Fields of a message that its schema does not know; adding one is unsupported.
 */
public final class UnknownFieldSetLite {
    /** Shared empty set; a message gets its own set before a field is added. */
    public static final UnknownFieldSetLite DEFAULT_INSTANCE = new UnknownFieldSetLite();

    public static UnknownFieldSetLite newInstance() {
        return new UnknownFieldSetLite();
    }

    public void addLengthDelimited(int tag, ByteString value) {
        throw new UnsupportedOperationException();
    }
}
