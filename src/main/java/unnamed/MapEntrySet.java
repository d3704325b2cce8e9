/*
 * Exposes a SortedEntryMap as a set of Map.Entry objects, translating each operation into a key
 * lookup, put or removal on that map. Size, clear and iteration go straight to the map. An entry
 * counts as present only when the map holds an equal value under its key.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySet extends AbstractSet {
    public final SortedEntryMap map;

    public MapEntrySet(SortedEntryMap sortedEntryMap, SortedEntryMapAccess access) {
        super();
        this.map = sortedEntryMap;
    }

    @Override
    public boolean add(Object o) {
        Map.Entry entry = (Map.Entry) o;
        if (!contains(entry)) {
            this.map.putEntry((Comparable) entry.getKey(), entry.getValue());
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean contains(Object o) {
        Map.Entry entry = (Map.Entry) o;
        Object existing = this.map.get(entry.getKey());
        Object value = entry.getValue();
        // The identity check comes first and also treats two nulls as equal; otherwise equals is
        // called on the stored value.
        if (existing == value) {
            return true;
        }
        return existing != null && existing.equals(value);
    }

    @Override
    public Iterator iterator() {
        return new SortedEntryIterator(this.map, null);
    }

    @Override
    public boolean remove(Object o) {
        Map.Entry entry = (Map.Entry) o;
        // The key is removed only when its current value matches, so an entry with a different
        // value leaves the map unchanged.
        if (contains(entry)) {
            this.map.remove(entry.getKey());
            return true;
        }
        return false;
    }

    @Override
    public int size() {
        return this.map.size();
    }
}
