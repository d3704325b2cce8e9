package unnamed;

import java.util.Map;

/**
 * Map entry whose value is a LazyField, parsed only when read.
 */
public abstract class LazyEntry<K> implements Map.Entry<K, Object> {
    public Map.Entry<K, Object> entry;
}
