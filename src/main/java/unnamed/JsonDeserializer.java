package unnamed;

/**
 * Reads values from JSON.
 */
public interface JsonDeserializer {
}
