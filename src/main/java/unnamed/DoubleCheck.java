package unnamed;

/**
 * Wraps a provider so that its delegate is asked once; unsupported, as nothing asks one for its
 * value. provider and a are one call under two names.
 */
public final class DoubleCheck {
    public static <T> Provider<T> provider(Provider<?> delegate) {
        throw new UnsupportedOperationException();
    }

    public static <T> Provider<T> a(Provider<?> delegate) {
        return provider(delegate);
    }
}
