package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The shared empty list, under the names its readers use.
 */
public final class EmptyLists {
    public static final List<Object> EMPTY_LIST = Collections.emptyList();
    public static final List<Object> EMPTY = EMPTY_LIST;
    public static final List<Object> LIST = EMPTY_LIST;
}
