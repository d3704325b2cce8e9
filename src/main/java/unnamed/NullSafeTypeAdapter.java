package unnamed;

/**
 * Adapter that handles JSON null itself before the wrapped one; unsupported, as nothing reads or
 * writes with it.
 */
public final class NullSafeTypeAdapter<T> extends TypeAdapter<T> {
    public NullSafeTypeAdapter(TypeAdapter<T> delegate) {
    }

    @Override
    public T read(JsonReader in) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void write(JsonWriter out, T value) {
        throw new UnsupportedOperationException();
    }
}
