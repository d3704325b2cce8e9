package unnamed;

/**
 * Shared provider of the ValueSource; unset until one is supplied.
 */
public final class ValueSourceProvider {
    public static Provider<ValueSource<?>> INSTANCE;
}
