package unnamed;

/**
 * Access to the extensions of a message.
 */
public interface ExtensionSchema<T> {
    void makeImmutable(Object message);

    FieldSet<T> getExtensions(Object message);

    boolean isSupported(MessageInfo messageInfo);

    Object findExtensionByNumber(Object extensionRegistry, MessageInfo messageInfo, int number);
}
