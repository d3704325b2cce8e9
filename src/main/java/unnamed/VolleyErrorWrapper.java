package unnamed;

/**
 * A request error, with its cause.
 */
public class VolleyErrorWrapper extends Exception {
    public VolleyErrorWrapper(Throwable cause) {
        super(cause);
    }
}
