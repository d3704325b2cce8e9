package unnamed;

/**
 * Why a request failed, with its error code.
 */
public class ErrorResult extends Exception {
    public final int code;

    public ErrorResult(int code, String message) {
        super(message);
        this.code = code;
    }
}
