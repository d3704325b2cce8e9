package unnamed;

import java.util.Map;

/**
 * Fixed request headers, taken from a Builder.
 */
public final class DefaultHeaders implements HeaderProvider {
    public final Map<String, String> headers;

    public DefaultHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    /** Collects the headers. */
    public static final class Builder {
        public Map<String, String> headers;
    }
}
