package unnamed;

/**
 * HTTP request with an optional JSON body whose response is parsed into a T.
 */
public abstract class JsonRequestBase<T> {
    public final int method;
    public final String url;
    public final String requestBody;
    public final Response.Listener<T> listener;
    public final Response.ErrorListener errorListener;

    public JsonRequestBase(int method, String url, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.requestBody = requestBody;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public abstract Response<T> parseNetworkResponse(HttpResponse httpResponse);
}
