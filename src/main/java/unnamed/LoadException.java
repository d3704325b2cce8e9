package unnamed;

public class LoadException {
    public enum ErrorCause {
        IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
    }
    public LoadException(ErrorCause cause, Throwable origin) {
    }
}
