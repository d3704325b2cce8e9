/*
 * Five kinds of load failure, each passed to the constructor with a cause.
 */
package unnamed;

public class FailReason {
    public enum FailType {
        IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
    }
    public FailReason(FailType type, Throwable cause) {
    }
}
