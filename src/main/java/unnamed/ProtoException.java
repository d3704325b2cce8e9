package unnamed;

/**
 * Errors met while handling protocol buffer messages.
 */
public final class ProtoException {
    /** Thrown when a message cannot be written or read as it stands. */
    public static class ParseException extends RuntimeException {
    }
}
