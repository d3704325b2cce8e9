package unnamed;

/**
 * Provider that asks its delegate once and then keeps giving that value.
 */
public final class DoubleCheck<T> implements Provider<T> {
    private Provider<T> delegate;
    private T instance;

    private DoubleCheck(Provider<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized T get() {
        if (delegate != null) {
            instance = delegate.get();
            delegate = null;
        }
        return instance;
    }

    public static <T> Provider<T> provider(Provider<?> delegate) {
        return new DoubleCheck<>((Provider<T>) delegate);
    }

    public static <T> Provider<T> a(Provider<?> delegate) {
        return provider(delegate);
    }
}
