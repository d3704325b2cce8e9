package unnamed;

import java.io.File;

/**
 * Writes data to a file; returns whether it succeeded.
 */
public interface ResourceEncoder<T> {
    boolean encode(T data, File file, LoadOptions options);
}
