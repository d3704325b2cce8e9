package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterates a SortedEntryMap's array entries, then its overflow entries.
 */
public class SortedEntryIterator implements Iterator<Map.Entry> {
    public final SortedEntryMap<?, ?> map;
    public int position = -1;
    public Iterator<? extends Map.Entry> overflow;

    /** The second argument is not used. */
    public SortedEntryIterator(SortedEntryMap<?, ?> map, Object unused) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return position + 1 < map.getNumArrayEntries() || overflow().hasNext();
    }

    @Override
    public Map.Entry next() {
        return ++position < map.getNumArrayEntries() ? map.getArrayEntryAt(position) : overflow().next();
    }

    private Iterator<? extends Map.Entry> overflow() {
        if (overflow == null) {
            overflow = map.getOverflowEntries().iterator();
        }
        return overflow;
    }
}
