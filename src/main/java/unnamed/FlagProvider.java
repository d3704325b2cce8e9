package unnamed;

/**
 * Gives one boolean flag.
 */
public interface FlagProvider {
    boolean get();
}
