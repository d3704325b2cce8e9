package unnamed;

/**
 * Describes one extension field.
 */
public interface FieldDescriptor {
    WireType getLiteType();

    boolean isRepeated();

    boolean isPacked();

    int getNumber();
}
