/*
 * Response wrapper that hands its delegate to BaseResponseWrapper and adds nothing.
 */
package unnamed;

public class DelegatingResponseWrapper extends BaseResponseWrapper {
    public DelegatingResponseWrapper(HttpResponse delegate) {
        super(delegate);
    }
}
