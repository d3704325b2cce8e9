/*
 * Contract for handling one message type: it creates, merges from another message or from bytes,
 * writes, sizes, compares, hashes, validates and freezes instances.
 */
package unnamed;

/**
 * Reads, writes, compares and sizes messages of one type.
 */
public interface Schema<T> {
    void makeImmutable(T message);

    int getSerializedSize(T message);

    void mergeFrom(T message, T other);

    void writeTo(T message, Writer writer);

    /**
     * Reads the bytes from position up to limit into message; malformed input surfaces as
     * CodingException.
     */
    void mergeFromBytes(T message, byte[] data, int position, int limit, Registers registers) throws CodingException;

    T newInstance();

    boolean isEqual(T message, T other);

    boolean isInitialized(T message);

    int computeHashCode(T message);
}
