/*
 * Iterable whose iterator() hands back the single shared EmptyIteratorHolder.INSTANCE on every
 * call.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements Iterable<Object> {
    @Override
    public final Iterator<Object> iterator() {
        return EmptyIteratorHolder.INSTANCE;
    }
}
