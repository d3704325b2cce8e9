package unnamed;

/**
 * A named flag's current value.
 */
public interface Flag<T> {
    T get();
}
