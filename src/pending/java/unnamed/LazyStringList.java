/*
 * A string list whose backing items may be String, ByteString2 or raw UTF-8 byte arrays. Items are
 * converted to the requested form only when read. get caches the decoded String, but only for
 * valid UTF-8, so invalid bytes are never overwritten with a lossy string. getLazy caches the
 * ByteString2 form instead. Bulk adds from another LazyStringList2 copy its raw items without
 * decoding them.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public class LazyStringList extends AbstractList<String>
        implements RandomAccess, LazyStringList2 {

    /**
     * Each element is a String, ByteString2 or byte[]; any other type fails with a
     * ClassCastException in the conversion helpers.
     */
    private final List<Object> items;

    /**
     * Shared empty instance wrapped by toLazyCopy as an UnmodifiableLazyStringList.
     */
    public static final LazyStringList2  EMPTY = new LazyStringList().toLazyCopy();

    public LazyStringList() {
        items = new ArrayList<Object>();
    }

    /**
     * addAll takes the source's raw items, so bytes stay undecoded in the copy.
     */
    public LazyStringList(LazyStringList2 from) {
        items = new ArrayList<Object>(from.size());
        this.addAll(from);
    }


    private  static ByteString2 toLazyValue(Object o) {
        if(o instanceof ByteString2) {
            return (ByteString2) o;
        } else if(o instanceof String) {
            return ByteString2.copyFromUtf8((String) o);
        } else {
            return ByteString2.copyFrom((byte[]) o);
        }
    }

    private static String toStringValue(Object o) {
        if(o instanceof String) {
            return (String)o;
        } else if(o instanceof ByteString2) {
            return ((ByteString2)o).toStringUtf8();
        } else {
            return ByteUtils.toStringUtf8((byte[])o);
        }
    }
    @Override
    public void add(int index, String element) {
        items.add(index, element);
        modCount++;
    }

    @Override
    public String get(int index) {
        Object o = items.get(index);
        if(o instanceof String) {
            return (String)o;
        } else if (o instanceof ByteString2) {
            ByteString2 b = (ByteString2) o;
            String s = b.toStringUtf8();
            // Stores the String only when decoding loses nothing; otherwise each call decodes
            // again.
            if (b.isValidUtf8()) {
                items.set(index, s);
            }
            return s;
        }else {
            byte[] d = (byte[])o;
            String s = ByteUtils.toStringUtf8(d);
            if(ByteUtils.isValidUtf8(d)) {
                items.set(index, s);
            }
            return s;
        }
    }

    @Override
    public String remove(int index) {
        Object removed = items.remove(index);
        modCount++;
        return toStringValue(removed);
    }

    /**
     * Replacing an element does not change the list's structure, so modCount is left alone; the
     * old item is converted before it is returned.
     */
    @Override
    public String set(int index, String s) {
        return toStringValue(items.set(index, s));
    }

    @Override
    public List<?> getUnmodifiableList() {
        return Collections.unmodifiableList(items);
    }

    @Override
    public void addLazy(ByteString2 element) {
        items.add(element);
        modCount++;

    }

    @Override
    public ByteString2 getLazy(int index) {
        Object o = items.get(index);
        ByteString2 lazyValue = toLazyValue(o);
        // Stores the converted value, so repeated calls return the same ByteString2 object.
        if(lazyValue != o) {
            items.set(index, lazyValue);
        }
        return lazyValue;
    }

    @Override
    public LazyStringList2 toLazyCopy() {
        return new UnmodifiableLazyStringList(this);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void clear() {
        items.clear();
        modCount++;
    }

    @Override
    public boolean addAll(Collection<? extends String> collection) {
        return addAll(size(), collection);
    }

    @Override
    public boolean addAll(int index, Collection<? extends String> collection) {
        // Uses the other list's raw items so that byte-backed entries are not decoded during the
        // copy.
        Collection<?> elements = collection;
        if(collection instanceof LazyStringList2) {
            elements = ((LazyStringList2)collection).getUnmodifiableList();
        }

        boolean results = items.addAll(index, elements);
        modCount++;
        return results;
    }
}
