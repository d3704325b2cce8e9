/*
 * Read-only iterator over the delegate list of an UnmodifiableLazyStringList: hasNext and next
 * forward to the delegate's own iterator, taken once in the constructor, and remove always throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public final class StringListIterator implements Iterator<String> {
    public final UnmodifiableLazyStringList source;

    public StringListIterator(UnmodifiableLazyStringList unmodifiableLazyStringList) {
        this.source = unmodifiableLazyStringList;
        this.iterator = unmodifiableLazyStringList.delegate.iterator();
    }
    public Iterator<String> iterator;

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final String next() {
        return this.iterator.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
