package unnamed;

/**
 * The single shared instance of the schema runtime.
 */
public final class UnsafeHolder {
    public static final UnsafeHolder INSTANCE = new UnsafeHolder();
}
