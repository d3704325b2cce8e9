package unnamed;

/**
 * A parsed response with its cache entry, or the error that stopped parsing.
 */
public class Response<T> {
    public Response(T result, CacheEntryBuilder.Entry cacheEntry) {
    }

    public Response(VolleyErrorWrapper error) {
    }

    /** Receives parsed responses. */
    public interface Listener<T> {
    }

    /** Receives errors. */
    public interface ErrorListener {
    }
}
