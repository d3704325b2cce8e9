package unnamed;

/**
 * A set of flags, read as one switch.
 */
public interface FlagSet {
    boolean isEnabled();
}
