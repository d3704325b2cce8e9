package unnamed;

/**
 * Shared character tables.
 */
public final class Chars {
    /** The hexadecimal digits. */
    public static final char[] CHAR_ARRAY = "0123456789abcdef".toCharArray();
}
