/*
 * Holds a response body with its headers in two forms: the raw list, exposed read-only, and a
 * name-to-value map in which lookups ignore case.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HttpResponse {


    public final List<Header> rawHeaders;
    public final byte[] body;
    public final Map<String, String> headers;


    public final boolean notModified;

    public HttpResponse(int statusCode, byte[] data, boolean notModified,
                        long networkTimeMs, List<Header> allHeaders) {
        this(statusCode, data, toHeaderMap(allHeaders), allHeaders, notModified, networkTimeMs);
    }

    /**
     * A null list gives a null map, and an empty list gives an immutable empty map. Otherwise
     * later duplicates win: Set-Cookie followed by set-cookie leaves one entry holding the second
     * value, found under either spelling.
     */
    private static Map<String, String> toHeaderMap(List<Header> allHeaders) {
        if (allHeaders == null) {
            return null;
        }
        if (allHeaders.isEmpty()) {
            return Collections.emptyMap();
        }
        TreeMap<String, String> headerMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        for (Header header : allHeaders) {
            headerMap.put(header.name, header.value);
        }

        return headerMap;

    }

    public HttpResponse(int statusCode, byte[] data, Map<String, String> headers,
                        List<Header> allHeaders, boolean notModified, long networkTimeMs) {
        this.body = data;
        this.headers = headers;
        // Wraps the caller's list rather than copying it, so later changes to that list still show
        // through.
        this.rawHeaders = allHeaders == null ? null : Collections.unmodifiableList(allHeaders);
        this.notModified = notModified;
    }
}
