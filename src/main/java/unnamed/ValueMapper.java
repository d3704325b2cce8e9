/*
 * Operations on map-like objects passed in as Object: getting typed or plain maps and snapshots,
 * checking emptiness, looking up, putting and removing values, and finding an index.
 */
package unnamed;

import java.util.Map;

public interface ValueMapper {
    TypedMap<?, ?> getTypedMap(Object obj);

    Object getValue(Object key);

    Map<?, ?> getMap(Object obj);

    boolean isEmpty(Object obj);

    Map<?, ?> getSnapshot(Object obj);

    int indexOf(int values, Object objKey, Object object);

    Object put(Object key, Object map);

    Object remove(Object obj);
}
