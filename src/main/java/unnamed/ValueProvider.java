package unnamed;

public final class ValueProvider implements IntProvider {
    public static final IntProvider instance = new ValueProvider();

    @Override
    public final Object get() {
        // Reads the value from the shared ValueSource on each call. Nothing is cached here.
        return ValueSourceProvider.INSTANCE.get().getValue();
    }
}
