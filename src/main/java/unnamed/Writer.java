package unnamed;

/**
 * Writes the fields of a message, one call per field.
 */
public interface Writer {
    void writeDouble(int fieldNumber, double value);

    void writeFloat(int fieldNumber, float value);

    void writeSInt64(int fieldNumber, long value);

    void writeSInt32(int fieldNumber, int value);

    void writeObject(int fieldNumber, Object value);

    void writeMessage(int fieldNumber, Object value, Schema schema);

    void writeGroup(int fieldNumber, Object value, Schema schema);
}
