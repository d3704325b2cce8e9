package unnamed;

import java.io.IOException;

/**
 * Reads and writes values of type T as JSON.
 */
public abstract class TypeAdapter<T> {
    public abstract T read(JsonReader in);

    public abstract void write(JsonWriter out, T value) throws IOException;
}
