package unnamed;

/**
 * Immutable bytes of a length-delimited field.
 */
public final class ByteString {
}
