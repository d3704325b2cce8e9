package unnamed;

/**
 * Adapter made of a serializer and a deserializer; unsupported, as nothing reads or writes with it.
 */
public final class TreeTypeAdapter<T> extends TypeAdapter<T> {
    public TreeTypeAdapter(JsonSerializer serializer, JsonDeserializer deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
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
