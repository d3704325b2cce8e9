/*
 * Supplier that returns, on every get, the value given to its constructor.
 */
package unnamed;

public final class ConstantSupplier<T> implements ValueSupplier<T> {

    public final T value;

    public ConstantSupplier(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }
}
