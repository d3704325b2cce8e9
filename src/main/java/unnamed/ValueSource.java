package unnamed;

/**
 * Gives a value on request; getValue is the same call.
 */
public interface ValueSource<T> {
    T get();

    default Object getValue() {
        return get();
    }
}
