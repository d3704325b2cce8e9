/*
 * Sends an optional JSONArray as its string form and parses replies back into a JSONArray. Parsing
 * decodes the body bytes with the charset RequestHelper.getCharset returns for the headers and
 * "utf-8", and attaches cache metadata from parseCacheHeaders.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends JsonRequestBase<JSONArray> {
    public JsonArrayRequest(
        int method,
        String url,
        JSONArray jsonRequest,
        Response.Listener<JSONArray> listener,
        Response.ErrorListener errorListener
    ) {
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
    }

    @Override
    public Response<JSONArray> parseNetworkResponse(HttpResponse httpResponse) {
        try {
            JSONArray jSONArray = new JSONArray(
                    new String(
                            httpResponse.body,
                            RequestHelper.getCharset(
                                    httpResponse.headers,
                                    "utf-8"
                            )
                    )
            );
            return new Response<>(jSONArray, RequestHelper.parseCacheHeaders(httpResponse));
        } catch (UnsupportedEncodingException e) {
            return new Response<>(new VolleyErrorWrapper(e));
        } catch (JSONException e) {
            return new Response<>(new VolleyErrorWrapper(e));
        }
    }
}
