/*
 * Static helpers that join arrays or collections into delimited strings, test a list for null or
 * emptiness, remove the collection elements a caller-supplied matcher accepts, and copy a string
 * set into an array. Each method stands alone and none keeps state.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CollectionUtils2 {
    /**
     * Predicate for removeMatches: it gets each element as value and the caller's criteria
     * unchanged, and returns true to have that element removed.
     */
    public interface ItemMatcher<L, O> {
        boolean matches(L value, O criteria);
    }

    /**
     * Puts delim between items but not before the first or after the last, so {1, 2, 3} with ", "
     * gives "1, 2, 3". A null or empty array gives an empty string. Each element's toString is
     * called, so a null element throws NullPointerException.
     */
    @NonNull
    public static String join(final Object[] items, final String delim) {
        if (items == null) return "";
        final StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (first) {
                first = false;
            } else {
                sb.append(delim);
            }
            sb.append(item.toString());
        }

        return sb.toString();
    }

    /**
     * Tests if a list is either {@code null} or empty.
     */
    public static boolean isNullOrEmpty(final List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Joins the same way as join, in the collection's iteration order, but a null collection
     * yields null rather than an empty string.
     */
    public static String joinCollection(final Collection items, final String delim) {
        if (items == null) return null;
        final StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (first) {
                first = false;
            } else {
                sb.append(delim);
            }
            sb.append(item.toString());
        }

        return sb.toString();
    }

    /**
     * Removes through the iterator, because removing through src mid-loop would raise
     * ConcurrentModificationException. Returns true if at least one element was removed.
     */
    public static <L, O> boolean removeMatches(@NonNull final Collection<L> src, final O value,
                                               final ItemMatcher<? super L, O> matcher) {
        boolean removed = false;
        for (final Iterator<L> iter = src.iterator(); iter.hasNext();) {
            final L next = iter.next();
            if (matcher.matches(next, value)) {
                iter.remove();
                removed = true;
            }
        }
        return removed;
    }

    public static String[] toArray(Set<String> list) {
        String[] result = new String[list.size()];
        int index = 0;
        // index advances with each element, so the array is filled in the set's iteration order
        // and its length equals the set's size.
        for (Iterator<String> it = list.iterator(); it.hasNext(); index++) {
            result[index] = it.next();
        }
        return result;
    }

}
