package unnamed;

/**
 * HTTP request with an optional JSON body whose response is parsed into a T.
 */
public abstract class JsonRequestBase<T> {
    public JsonRequestBase(int method, String url, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener) {
    }

    public abstract Response<T> parseNetworkResponse(HttpResponse httpResponse);
}
