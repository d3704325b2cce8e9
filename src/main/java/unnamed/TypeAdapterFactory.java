package unnamed;

/**
 * Creates type adapters, or returns null for a type it does not handle.
 */
public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken);
}
