package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields of a message that its schema does not know, kept by tag.
 */
public final class UnknownFieldSetLite {
    /** Shared empty set; a message gets its own set before a field is added. */
    public static final UnknownFieldSetLite DEFAULT_INSTANCE = new UnknownFieldSetLite();

    public final List<Integer> tags = new ArrayList<>();
    public final List<Object> values = new ArrayList<>();

    public static UnknownFieldSetLite newInstance() {
        return new UnknownFieldSetLite();
    }

    public void addLengthDelimited(int tag, ByteString value) {
        tags.add(tag);
        values.add(value);
    }
}
