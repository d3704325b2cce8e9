package unnamed;

import java.util.List;

/**
 * List of strings whose elements may still be held as ByteStrings.
 */
public interface LazyStringList extends List<String> {
    void add(ByteString element);

    List<?> getUnderlyingElements();

    Object getRaw(int index);

    LazyStringList getUnmodifiableView();
}
