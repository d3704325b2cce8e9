package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * The extension fields of a message, keyed by their FieldDescriptor.
 */
public abstract class FieldSet<T> {
    public SortedEntryMap<T, Object> fields;

    public abstract Iterator<Map.Entry<T, Object>> iterator();

    public abstract boolean isInitialized();

    public abstract boolean isEmpty();

    public abstract void mergeFrom(FieldSet<T> other);

    /**
     * Size of one MessageSet item: its start and end tags, the type id (field 2) and the message
     * (field 3).
     */
    public static int computeElementSize(Map.Entry<?, Object> entry) {
        int number = ((FieldDescriptor) entry.getKey()).getNumber();
        Object value = entry.getValue();
        MessageLite message = (MessageLite) (value instanceof LazyField ? ((LazyField) value).getValue() : value);
        int size = message.getSerializedSize();
        return 2 + 1 + varintSize(number) + 1 + varintSize(size) + size;
    }

    // A negative int takes ten bytes as a varint.
    private static int varintSize(int value) {
        return value < 0 ? 10 : (38 - Integer.numberOfLeadingZeros(value | 1)) / 7;
    }
}
