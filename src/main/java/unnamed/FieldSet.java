package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * The extension fields of a message, keyed by their FieldDescriptor; sizing one is unsupported.
 */
public abstract class FieldSet<T> {
    public SortedEntryMap<T, Object> fields;

    public abstract Iterator<Map.Entry<T, Object>> iterator();

    public abstract boolean isInitialized();

    public static int computeElementSize(Map.Entry<?, Object> entry) {
        throw new UnsupportedOperationException();
    }
}
