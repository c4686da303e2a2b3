/*
 * Decides whether a named event with an optional JSON string payload passes a filter, and leaves
 * the SurveyInfo check to subclasses through accepts. matches accepts names listed in eventNames
 * outright. It parses the payload and passes it to matchesJsonKeys only when that name has key-set
 * or key-value rules, and any parse failure counts as no match.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class EventFilter {
    final int level;
    private final Set<String> eventNames;
    private final Map<String, List<Set<String>>> requiredKeySets;
    private final Map<String, List<Map<String, Object>>> requiredKeyValues;

    EventFilter(int level, Set<String> eventNames, Map<String, List<Set<String>>> requiredKeySets, Map<String, List<Map<String, Object>>> requiredKeyValues) {
        this.level = level;
        this.eventNames = eventNames;
        this.requiredKeySets = requiredKeySets;
        this.requiredKeyValues = requiredKeyValues;
    }

    /**
     * Order matters: an empty name never matches, a name in eventNames matches even with empty
     * data, and no parsing happens when neither rule map has an entry for the name.
     */
    final boolean matches(String name, String data) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (this.eventNames != null && this.eventNames.contains(name)) {
            return true;
        }
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        if (this.requiredKeySets == null || !this.requiredKeySets.containsKey(name)) {
            if (this.requiredKeyValues == null || !this.requiredKeyValues.containsKey(name)) {
                return false;
            }
        }
        try {
            JSONObject json = new JSONObject(data);
            return matchesJsonKeys(name, json);
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Collects the top-level keys of the JSON, then returns true if any non-empty required key set
     * is fully present. Failing that, it returns true if any non-empty key-value map has all its
     * keys present with equal values. For example, the rule {type="a"} against {"type":"a","x":2}
     * matches. Because equals is type-sensitive, numeric rule values must have the same boxed type
     * that opt returns.
     */
    private boolean matchesJsonKeys(String name, JSONObject json) {
        Set<String> keySet = new HashSet<>();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            keySet.add(iterator.next());
        }
        if (this.requiredKeySets != null && this.requiredKeySets.containsKey(name)) {
            List<Set<String>> sets = this.requiredKeySets.get(name);
            if (sets != null && !sets.isEmpty()) {
                for (Set<String> requiredSet : sets) {
                    if (requiredSet != null && !requiredSet.isEmpty()) {
                        boolean containsAll = keySet.containsAll(requiredSet);
                        if (containsAll) {
                            return true;
                        }
                    }
                }
            }
        }
        if (this.requiredKeyValues != null && this.requiredKeyValues.containsKey(name)) {
            List<Map<String, Object>> valueSets = this.requiredKeyValues.get(name);
            if (valueSets != null && !valueSets.isEmpty()) {
                for (Map<String, Object> valueSet : valueSets) {
                    // A map whose keys are not all present in the JSON is skipped before any value
                    // is compared.
                    if (valueSet == null || valueSet.isEmpty() || !keySet.containsAll(valueSet.keySet())) {
                        continue;
                    }
                    // every listed key must be present in the JSON with an equal value
                    boolean allMatch = true;
                    for (Map.Entry<String, Object> entry : valueSet.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        // An empty key or a null rule value counts as a mismatch, so a map
                        // containing one can never match.
                        boolean mismatch = TextUtils.isEmpty(key) || value == null || !value.equals(json.opt(key));
                        if (mismatch) {
                            allMatch = false;
                            break;
                        }
                    }
                    if (allMatch) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Maps level into three bands: 0 or less gives -1, 10000 or more gives 1, and anything between
     * gives 0. For example, level 5000 yields 0.
     */
    final int compareLevel() {
        int i = this.level;
        if (i <= 0) {
            return -1;
        }
        if (i >= 10000) {
            return 1;
        }
        return 0;
    }

    abstract boolean accepts(SurveyInfo surveyInfo);
}
