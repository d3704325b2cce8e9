package unnamed;

/**
 * Helpers shared by the message schemas; merging extensions is unsupported.
 */
public final class SchemaUtil {
    /** The full runtime's message class; this lite runtime has none. */
    public static final Class<?> GENERATED_MESSAGE_CLASS = null;

    public static <T> void mergeExtensions(ExtensionSchema schema, T message, T other) {
        throw new UnsupportedOperationException();
    }
}
