package unnamed;

/**
 * A mutable reference that lambdas and callbacks share.
 */
public final class Binding<T> {
    public T value;
}
