package unnamed;

import java.io.IOException;

/**
 * Adapter made of a serializer and a deserializer; a missing side uses the adapter that the
 * factories after skipPast give.
 */
public final class TreeTypeAdapter<T> extends TypeAdapter<T> {
    public final JsonSerializer<T> serializer;
    public final JsonDeserializer<T> deserializer;
    public final Gson gson;
    public final TypeToken<T> typeToken;
    public final TypeAdapterFactory skipPast;

    public TreeTypeAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.skipPast = skipPast;
    }

    @Override
    public T read(JsonReader in) {
        if (deserializer == null) {
            return gson.getDelegateAdapter(skipPast, typeToken).read(in);
        }
        return deserializer.deserialize(in);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (serializer == null) {
            gson.getDelegateAdapter(skipPast, typeToken).write(out, value);
        } else {
            serializer.serialize(out, value);
        }
    }
}
