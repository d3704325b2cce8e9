package unnamed;

/**
 * A map field's entries with their key and value types.
 */
public interface TypedMap<K, V> {
}
