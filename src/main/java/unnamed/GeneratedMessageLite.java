package unnamed;

/**
 * Base of the generated message classes.
 */
public abstract class GeneratedMessageLite implements MessageLite {
    public UnknownFieldSetLite unknownFields = UnknownFieldSetLite.DEFAULT_INSTANCE;

    /** Runs the generated method with the given number. */
    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    /** A message that can hold extensions. */
    public interface ExtendableMessage {
        void ensureExtensionsAreMutable();
    }

    /** An extension of a message type. */
    public interface GeneratedExtension {
    }

    /** Builder of a generated message. */
    public interface GeneratedBuilder {
        Object buildPartial();
    }
}
