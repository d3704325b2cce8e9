package unnamed;

/**
 * Describes a message type and builds new messages of it.
 */
public interface MessageInfo {
    Object newBuilder();
}
