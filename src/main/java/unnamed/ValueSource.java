package unnamed;

/**
 * Gives a value on request.
 */
public interface ValueSource<T> {
    T get();
}
