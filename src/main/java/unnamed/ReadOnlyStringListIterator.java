/*
 * Read-only list iterator over an UnmodifiableLazyStringList's delegate list. Moving and index
 * queries pass straight to an iterator over that list. remove, set and add always throw
 * UnsupportedOperationException, so the list cannot change through this iterator.
 */
package unnamed;

import java.util.ListIterator;

/**
 * List iterator over the owner's list that rejects every modification
 * with an UnsupportedOperationException.
 */
public final class ReadOnlyStringListIterator implements ListIterator<String> {

  public final UnmodifiableLazyStringList owner;
  public final int startIndex;
  public ListIterator<String> delegate;

  public ReadOnlyStringListIterator(UnmodifiableLazyStringList owner, int index) {
    this.owner = owner;
    this.startIndex = index;
    // The delegate starts at index, so the first next() returns the element at index, and
    // hasPrevious is false only when index is 0. An index outside 0 to size makes listIterator
    // throw IndexOutOfBoundsException.
    this.delegate = owner.delegate.listIterator(index);
  }

  @Override
  public boolean hasNext() {
    return delegate.hasNext();
  }

  @Override
  public String next() {
    return delegate.next();
  }

  @Override
  public int nextIndex() {
    return delegate.nextIndex();
  }

  @Override
  public boolean hasPrevious() {
    return delegate.hasPrevious();
  }

  @Override
  public String previous() {
    return delegate.previous();
  }

  @Override
  public int previousIndex() {
    return delegate.previousIndex();
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void set(String s) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void add(String s) {
    throw new UnsupportedOperationException();
  }
}
