package unnamed;

/**
 * Wraps an HttpResponse.
 */
public class BaseResponseWrapper {
    public BaseResponseWrapper(HttpResponse delegate) {
    }
}
