package unnamed;

/**
 * Loads one value.
 */
public interface ValueLoader {
    Object load();
}
