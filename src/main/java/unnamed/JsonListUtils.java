/*
 * Pulls lists out of an org.json object. An array field becomes strings or compiled regex
 * Patterns, with empty entries dropped. An object field becomes its keys, or Patterns of those
 * keys, whose value reads as int 1. Each reader returns null when the field is absent or empty, or
 * when anything throws, so one bad entry gives null rather than a partial list.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonListUtils {
    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * A non-empty array whose entries are all empty still returns an empty list: ["", ""] gives []
     * while ["a", ""] gives ["a"].
     */
    @Nullable
    public static List<String> getStringList(JSONObject json, String key) {
        try {
            JSONArray array = json.optJSONArray(key);
            if (array != null && array.length() > 0) {
                int length = array.length();
                List<String> list = new ArrayList<>(length);

                for (int i = 0; i < length; ++i) {
                    String value = array.getString(i);
                    if (!TextUtils.isEmpty(value)) {
                        list.add(value);
                    }
                }

                return list;
            }
        } catch (Exception ignored) {

        }

        return null;
    }

    /**
     * optInt yields 0 for non-numeric values, so {"a":1,"b":0,"c":"x"} gives ["a"]; key order
     * follows the object's key iterator.
     */
    @Nullable
    public static List<String> getKeysWithValueOne(JSONObject json, String key) {
        try {
            JSONObject obj = json.optJSONObject(key);
            if (JsonUtils.isEmpty(obj)) {
                return null;
            }
            List<String> list = new ArrayList();

            String k;
            for(Iterator<?> keys = obj.keys(); keys.hasNext(); ) {
                k = (String)keys.next();
                if (obj.optInt(k) == 1) {
                    list.add(k);
                }
            }

            return list;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Each kept key is compiled as a regex, and one invalid pattern makes the whole call return
     * null.
     */
    @Nullable
    public static List<Pattern> getPatternsFromKeys(JSONObject json, String key) {
        try {
            JSONObject obj = json.optJSONObject(key);
            if (JsonUtils.isEmpty(obj)) {
                return null;
            }
            List<Pattern> list = new ArrayList();

            String k;
            for(Iterator<?> keys = obj.keys(); keys.hasNext(); ) {
                k = (String)keys.next();
                if (obj.optInt(k) == 1) {
                    list.add(Pattern.compile(k));
                }
            }

            return list;
        } catch (Exception ignored) {
            return null;
        }
    }

    public interface PairPredicate<A, B> {
        boolean test(A a, B b);
    }

    /**
     * Passes each element with oth to the predicate and removes matches in place through the
     * iterator; returns true if at least one element was removed. If the iterator does not support
     * remove, that exception is not caught here.
     */
    public static <L, O> boolean removeMatching(Collection<L> frg, O oth,  PairPredicate<? super L, O> condition) {
        boolean changed = false;

        for (Iterator<L> it = frg.iterator(); it.hasNext();) {
            if (condition.test(it.next(), oth)) {
                it.remove();
                changed = true;
            }
        }

        return changed;
    }

    /**
     * Empty entries are skipped, and one invalid regex makes the method return null instead of a
     * partial list.
     */
    @Nullable
    public static List<Pattern> getPatternList(JSONObject object, String name) {
        try {
            JSONArray array = object.optJSONArray(name);
            if (array != null && array.length() > 0) {
                int length = array.length();
                List<Pattern> result = new ArrayList<>(length);

                for (int i = 0; i < length; ++i) {
                    String arrayObj = array.getString(i);
                    if (!TextUtils.isEmpty(arrayObj)) {
                        result.add(Pattern.compile(arrayObj));
                    }
                }

                return result;
            }
        } catch (Exception ignored) {
        }

        return null;
    }
}
