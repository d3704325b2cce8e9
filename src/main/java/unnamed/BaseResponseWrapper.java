package unnamed;

/**
 * Wraps an HttpResponse.
 */
public class BaseResponseWrapper {
    public final HttpResponse delegate;

    public BaseResponseWrapper(HttpResponse delegate) {
        this.delegate = delegate;
    }
}
