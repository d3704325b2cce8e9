package unnamed;

/**
 * Helpers shared by the message schemas.
 */
public final class SchemaUtil {
    /** The full runtime's message class; this lite runtime has none. */
    public static final Class<?> GENERATED_MESSAGE_CLASS = null;

    /** Merges the extensions of other into those of message. */
    public static <T> void mergeExtensions(ExtensionSchema schema, T message, T other) {
        FieldSet otherExtensions = schema.getExtensions(other);
        if (!otherExtensions.isEmpty()) {
            schema.getMutableExtensions(message).mergeFrom(otherExtensions);
        }
    }
}
