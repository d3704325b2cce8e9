package unnamed;

/**
 * Access to the unknown fields T of a message; B is their builder type.
 */
public interface UnknownFieldSchema<T, B> {
    void makeImmutable(Object message);

    int getSerializedSize(T fields);

    T getFromMessage(Object message);

    void setToMessage(Object message, T fields);

    T merge(T fields, T other);

    void writeTo(T fields, Writer writer);
}
