/*
 * Abstract UTF-8 operations over part of a byte array, given as an index with a length or with a
 * limit.
 */
package unnamed;

/**
 * Decodes, checks and encodes UTF-8.
 */
public abstract class Processor {
    public abstract String decodeUtf8(byte[] bytes, int index, int length) throws CodingException;

    public abstract int partialIsValidUtf8(int state, byte[] bytes, int index, int limit);

    public abstract int encodeUtf8(CharSequence in, byte[] out, int offset, int length);
}
