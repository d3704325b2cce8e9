package unnamed;

/**
 * Gives the configured file count.
 */
public interface FileCountConfig {
    long getFileCount();
}
