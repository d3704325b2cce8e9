/*
 * Callers write a JSON null with nullValue and numbers with value.
 */
package unnamed;

import java.io.IOException;

/**
 * Writes JSON values.
 */
public interface JsonWriter {
    void nullValue() throws IOException;

    void value(Number value) throws IOException;
}
