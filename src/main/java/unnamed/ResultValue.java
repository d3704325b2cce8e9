/*
 * Immutable ApiResult that pairs a status with a backoff delay in milliseconds; both values are
 * fixed in the constructor and returned unchanged.
 */
package unnamed;

/**
 * The ApiResult implementation.
 */
public final class ResultValue extends ApiResult {
    private final Status status;
    private final long backoffMillis;

    public ResultValue(Status status, long backoffMillis) {
        this.status = status;
        this.backoffMillis = backoffMillis;
    }

    @Override
    public long backoffMillis() {
        return backoffMillis;
    }

    @Override
    public Status status() {
        return status;
    }
}
