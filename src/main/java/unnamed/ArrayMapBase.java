package unnamed;

import androidx.collection.SimpleArrayMap;

/**
 * Array-backed map with access by index.
 */
public class ArrayMapBase<K, V> extends SimpleArrayMap<K, V> {
}
