package unnamed;

/**
 * The kinds of value a field can hold.
 */
public enum WireType {
    MESSAGE
}
