package unnamed;

/**
 * Gives a value on request.
 */
public interface Provider<T> {
    T get();
}
