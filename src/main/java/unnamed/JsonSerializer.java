package unnamed;

import java.io.IOException;

/**
 * Writes values of type T as JSON.
 */
public interface JsonSerializer<T> {
    void serialize(JsonWriter out, T value) throws IOException;
}
