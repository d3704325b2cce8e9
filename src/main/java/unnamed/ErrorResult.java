package unnamed;

/**
 * Why a request failed.
 */
public class ErrorResult extends Exception {
    public ErrorResult(int code, String message) {
        super(message);
    }
}
