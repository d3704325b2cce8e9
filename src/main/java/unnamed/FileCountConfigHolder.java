package unnamed;

/**
 * Shared provider of the FileCountConfig; unset until one is supplied.
 */
public final class FileCountConfigHolder {
    public static Provider<FileCountConfig> INSTANCE;
}
