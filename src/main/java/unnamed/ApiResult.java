/*
 * Value type carrying a status and a backoff in milliseconds; failure() gives FATAL_ERROR with a
 * backoff of -1.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ApiResult {
  /** Result status. */
  public enum Status {
    OK,
    TRANSIENT_ERROR,
    FATAL_ERROR
  }

  public static ApiResult failure() {
    return new ResultValue(Status.FATAL_ERROR, -1L);
  }

  public abstract long backoffMillis();

  public abstract Status status();
}
