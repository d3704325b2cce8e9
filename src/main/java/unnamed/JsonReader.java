package unnamed;

/**
 * Reads JSON tokens one at a time.
 */
public interface JsonReader {
    JsonToken peek();

    void nextNull();

    double nextDouble();
}
