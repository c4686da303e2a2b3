/*
 * Static helpers that join arrays and collections into separator-delimited strings, turn a list of
 * string pairs into a map, test a list for emptiness and copy a string set into an array.
 */
package unnamed;

import android.util.Pair;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionUtils3 {
    /**
     * A null array gives an empty string. The separator goes before every item but the first, so
     * {a, b, c} with "," gives "a,b,c". A null element throws from toString.
     */
    public static String joinArray(Object[] items, String separator) {
        if (items == null) {
            return "";
        }
        boolean first = true;
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (first) {
                first = false;
            } else {
                sb.append(separator);
            }
            sb.append(item.toString());
        }
        return sb.toString();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Null or empty input returns the immutable empty map. Otherwise, null pairs and pairs with a
     * null key are skipped, and for a repeated key the later pair's value wins.
     */
    public static Map<String, String> toMap(List<Pair<String, String>> list) {
        if (isEmpty(list)) {
            return Collections.emptyMap();
        }
        Map<String, String> map = new HashMap<>();
        for (Pair<String, String> pair : list) {
            if (!(pair == null || pair.first == null)) {
                map.put(pair.first, pair.second);
            }
        }
        return map;
    }

    /**
     * Unlike joinArray, a null collection gives null rather than an empty string, while an empty
     * collection gives an empty string.
     */
    public static String joinCollection(Collection collection, String separator) {
        if (collection == null) {
            return null;
        }
        boolean first = true;
        StringBuilder stringBuilder = new StringBuilder();
        for (Object item : collection) {
            if (first) {
                first = false;
            } else {
                stringBuilder.append(separator);
            }
            stringBuilder.append(item.toString());
        }
        return stringBuilder.toString();
    }

    /**
     * Array order follows the set's iteration order, and a null set throws.
     */
    public static String[] toArray(Set<String> set) {
        String[] array = new String[set.size()];
        int i = 0;
        for (String value : set) {
            array[i] = value;
            i++;
        }
        return array;
    }
}
