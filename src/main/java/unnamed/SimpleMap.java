package unnamed;

/**
 * Array-backed map that can take all entries of another.
 */
public class SimpleMap<K, V> extends ArrayMapBase<K, V> {
    public void putAllFrom(SimpleMap<? extends K, ? extends V> other) {
        putAll(other);
    }
}
