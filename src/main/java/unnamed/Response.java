package unnamed;

/**
 * A parsed response with its cache entry, or the error that stopped parsing.
 */
public class Response<T> {
    public final T result;
    public final CacheEntryBuilder.Entry cacheEntry;
    public final VolleyErrorWrapper error;

    public Response(T result, CacheEntryBuilder.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    public Response(VolleyErrorWrapper error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }

    /** Receives parsed responses. */
    public interface Listener<T> {
    }

    /** Receives errors. */
    public interface ErrorListener {
    }
}
