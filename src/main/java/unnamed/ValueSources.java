package unnamed;

/**
 * ValueSource helpers.
 */
public final class ValueSources {
    /** A source that asks source once and then keeps giving that value. */
    public static <T> ValueSource<T> memoize(ValueSource<T> source) {
        return new ValueSource<T>() {
            private boolean done;
            private T value;

            @Override
            public synchronized T get() {
                if (!done) {
                    value = source.get();
                    done = true;
                }
                return value;
            }
        };
    }
}
