/*
 * Read-only view of another LazyStringList2. get, getByteString, asList, size and both iterators
 * read straight from the delegate, so later changes to the delegate show through. Every mutating
 * method defined here throws UnsupportedOperationException, and the add, set and remove(int)
 * inherited from AbstractList throw the same exception by default.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class UnmodifiableLazyStringList extends AbstractList<String> implements RandomAccess, LazyStringList2 {
    private final LazyStringList2 delegate;

    public UnmodifiableLazyStringList(LazyStringList2 lazyStringList2) {
        this.delegate = lazyStringList2;
    }

    /**
     * Index checks and any exception for a bad index come from the delegate.
     */
    public String get(int i) {
        return this.delegate.get(i);
    }

    public List<?> asList() {
        return this.delegate.asList();
    }

    public void addByteString(ByteString2 byteString2) {
        throw new UnsupportedOperationException();
    }

    public ByteString2 getByteString(int i) {
        return this.delegate.getByteString(i);
    }

    /**
     * Already read-only, so it returns itself rather than wrapping itself again.
     */
    public LazyStringList2 asUnmodifiable() {
        return this;
    }

    /**
     * Wraps the delegate's iterator so that hasNext and next pass through while remove throws.
     */
    public Iterator<String> iterator() {
        return new Iterator<String>() {
            Iterator<String> delegate = UnmodifiableLazyStringList.this.delegate.iterator();

            public boolean hasNext() {
                return this.delegate.hasNext();
            }

            public String next() {
                return this.delegate.next();
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    /**
     * Starts the delegate's list iterator at index i, so range checks on i are the delegate's.
     * Movement and index queries pass through, while add, set and remove throw.
     */
    public ListIterator<String> listIterator(final int i) {
        return new ListIterator<String>() {
            ListIterator<String> delegate = UnmodifiableLazyStringList.this.delegate.listIterator(i);

            public void add(String str) {
                throw new UnsupportedOperationException();
            }

            public boolean hasNext() {
                return this.delegate.hasNext();
            }

            public boolean hasPrevious() {
                return this.delegate.hasPrevious();
            }

            public String next() {
                return this.delegate.next();
            }

            public int nextIndex() {
                return this.delegate.nextIndex();
            }

            public String previous() {
                return this.delegate.previous();
            }

            public int previousIndex() {
                return this.delegate.previousIndex();
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }

            public void set(String str) {
                throw new UnsupportedOperationException();
            }
        };
    }

    public int size() {
        return this.delegate.size();
    }
}
