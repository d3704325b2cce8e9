package unnamed;

/**
 * An object an ObjectPool can keep for reuse.
 */
public interface Poolable {
}
