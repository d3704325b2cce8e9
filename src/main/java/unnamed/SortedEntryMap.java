package unnamed;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Map keeping its first entries in a sorted array and the rest in an overflow map.
 */
public abstract class SortedEntryMap<K, V> extends AbstractMap<K, V> {
    public abstract V putEntry(K key, V value);

    public abstract int getNumArrayEntries();

    public abstract Map.Entry<K, V> getArrayEntryAt(int index);

    public abstract Iterable<Map.Entry<K, V>> getOverflowEntries();
}
