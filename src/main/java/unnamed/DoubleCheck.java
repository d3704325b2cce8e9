package unnamed;

/**
 * Wraps a provider so that its delegate is asked once; unsupported, as nothing asks one for its
 * value.
 */
public final class DoubleCheck {
    public static <T> Provider<T> provider(Provider<?> delegate) {
        throw new UnsupportedOperationException();
    }
}
