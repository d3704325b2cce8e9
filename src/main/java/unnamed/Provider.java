package unnamed;

/**
 * Gives a value on request. get and a are one call under two names: an implementation overrides
 * one of them.
 */
public interface Provider<T> {
    default T get() {
        return a();
    }

    default T a() {
        return get();
    }
}
