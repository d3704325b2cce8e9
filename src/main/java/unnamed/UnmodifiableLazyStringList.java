/*
 * Read-only view over another LazyStringList. Reads, size and raw elements come straight from the
 * delegate, which is referenced rather than copied, so later changes to it show through. Mutators
 * are refused: add(ByteString) throws here, and the List mutators inherited from AbstractList
 * throw UnsupportedOperationException by default.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableLazyStringList extends AbstractList<String> implements LazyStringList, RandomAccess {
    public final LazyStringList delegate;

    public UnmodifiableLazyStringList(LazyStringList delegate) {
        this.delegate = delegate;
    }

    @Override // unnamed.LazyStringList
    public final void add(ByteString byteString) {
        throw new UnsupportedOperationException();
    }

    @Override // unnamed.LazyStringList
    public final List<?> getUnderlyingElements() {
        return this.delegate.getUnderlyingElements();
    }

    @Override // unnamed.LazyStringList
    public final Object getRaw(int i) {
        return this.delegate.getRaw(i);
    }

    @Override // unnamed.LazyStringList
    public final LazyStringList getUnmodifiableView() {
        // The view is already unmodifiable, so it returns itself instead of wrapping again.
        return this;
    }

    @Override // java.util.AbstractList, java.util.List
    public final String get(int i) {
        // Each element is cast to String, so the delegate's get must yield strings.
        return (String) this.delegate.get(i);
    }

    @Override // java.util.AbstractList, java.util.AbstractCollection, java.util.List
    public final Iterator<String> iterator() {
        // Both iterator kinds are built over this view, not over the delegate.
        return new StringListIterator(this);
    }

    @Override // java.util.AbstractList, java.util.List
    public final ListIterator<String> listIterator(int i) {
        return new ReadOnlyStringListIterator(this, i);
    }

    @Override // java.util.AbstractCollection, java.util.List
    public final int size() {
        return this.delegate.size();
    }
}
