package unnamed;

/**
 * Results handed back by the CharCodec decoders: the varint read, the value read and the
 * extension registry in use.
 */
public final class Registers {
    public int tag;
    public Object value;
    public Object extensionRegistry;
}
