package unnamed;

/**
 * Gives the current value of one flag.
 */
public interface IntProvider {
    Object get();
}
