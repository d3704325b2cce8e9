package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterator over a SortedEntryMap's entries; unsupported, as nothing iterates one.
 */
public class SortedEntryIterator implements Iterator<Map.Entry> {
    /** The second argument is not used. */
    public SortedEntryIterator(SortedEntryMap<?, ?> map, Object unused) {
    }

    @Override
    public boolean hasNext() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map.Entry next() {
        throw new UnsupportedOperationException();
    }
}
