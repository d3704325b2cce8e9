package unnamed;

/**
 * Constructs new instances of T.
 */
public interface ObjectConstructor<T> {
    T construct();
}
