package unnamed;

/**
 * ValueSource helpers; memoizing a source is unsupported, as nothing asks one for its value.
 */
public final class ValueSources {
    public static <T> ValueSource<T> memoize(ValueSource<T> source) {
        throw new UnsupportedOperationException();
    }
}
