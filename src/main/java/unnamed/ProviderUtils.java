package unnamed;

/**
 * Provider helpers.
 */
public final class ProviderUtils {
    /** A provider that asks delegate once and then keeps giving that value. */
    public static <T> Provider<T> memoize(Provider<T> delegate) {
        return DoubleCheck.provider(delegate);
    }
}
