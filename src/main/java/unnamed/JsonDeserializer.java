package unnamed;

/**
 * Reads values of type T from JSON.
 */
public interface JsonDeserializer<T> {
    T deserialize(JsonReader in);
}
