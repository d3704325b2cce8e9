/*
 * One shared empty iterator; hasNext always returns false.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

/**
 * The shared empty iterator.
 */
public final class EmptyIteratorHolder {
    public static final Iterator<Object> INSTANCE = Collections.emptyIterator();
}
