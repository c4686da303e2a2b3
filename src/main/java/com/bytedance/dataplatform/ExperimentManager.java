/*
 * Tracks A/B experiment exposures in preference storage and reports their combined state to a
 * listener. Four sources feed that state: global exposures, exposures for the current uid,
 * per-module client values collected in activeValues, and the pinned experiments passed to the
 * constructor. The constructor restores all stored sets and module maps, notifies the listener
 * once, and schedules a pruning pass after 5 seconds. Every mutating method persists its change
 * and then calls notifyIfChanged, which sends the comma-joined state only when it differs from the
 * last string sent.
 */
package com.bytedance.dataplatform;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ExposureMonitor;
import unnamed.ExperimentGroup;
import unnamed.ScheduledTasks;
import unnamed.StringCallback;

import static unnamed.AbTestPrefs.getString2;
import static unnamed.AbTestPrefs.getStringMap;
import static unnamed.AbTestPrefs.getStringSet2;
import static unnamed.AbTestPrefs.putString2;
import static unnamed.AbTestPrefs.putStringSet2;
import static unnamed.AbTestPrefs.remove2;
import static unnamed.AbTestPrefs.replaceAll;

public class ExperimentManager {
    private static final String SP_EXPERIMENT_CACHE = "SP_EXPERIMENT_CACHE";
    private static final String AB_TEST_CURRENT_UID = "ab_test_current_uid";
    private static final String SP_EXPERIMENT_EXPOSURE_CACHE = "SP_EXPERIMENT_EXPOSURE_CACHE";
    private static final String SP_CLIENT_EXPOSURE_CACHE = "SP_CLIENT_EXPOSURE_CACHE";
    private static final String SP_CLIENT_EXPOSURE_CACHE_PREFIX = "SP_CLIENT_EXPOSURE_CACHE$$$";
    private static final String AB_TEST_NO_APT_MODULE_FLAG = "ab_test_noapt_module_name";

    private StringCallback listener;
    private Context context;
    /**
     * Union of the values in all module maps; it changes together with moduleExposures and its
     * stored copies.
     */
    private Set<String> activeValues = new ConcurrentSkipListSet<>();
    private Set<String> globalExposures, uidExposures;
    private String currentUid;

    /**
     * Maps experiment key to exposure value; recordExposure ignores keys that are missing here.
     */
    private Map<String, String> exposureByKey;
    private Set<String> pinnedExperiments;
    /**
     * Last string sent to the listener; null while all four sets are empty.
     */
    private String lastHash;
    private Map<String, Map<String, String>> moduleExposures = new ConcurrentHashMap<>();
    /**
     * Keys of experiments whose group had no tags, gathered for the delayed pruning pass.
     */
    private List<String> noAptModules = new CopyOnWriteArrayList<>();

    public ExperimentManager(Context context, StringCallback listener, Set<String> activeExperiments) {
        this.context = context;
        this.listener = listener;
        this.pinnedExperiments = activeExperiments;
        // The uid is loaded first because the per-uid exposure set is stored under a key that
        // includes it.
        currentUid = getString2(context, SP_EXPERIMENT_CACHE, AB_TEST_CURRENT_UID);
        globalExposures = getStringSet2(context, SP_EXPERIMENT_CACHE, SP_EXPERIMENT_EXPOSURE_CACHE);
        uidExposures = getStringSet2(context, SP_EXPERIMENT_CACHE, SP_EXPERIMENT_EXPOSURE_CACHE + '_' + currentUid);
        exposureByKey = getStringMap(context, SP_EXPERIMENT_EXPOSURE_CACHE);
        // This set lists module names; each module's key-to-value map is stored under the prefix
        // plus the module name.
        Set<String> keySet = getStringSet2(context, SP_EXPERIMENT_CACHE, SP_CLIENT_EXPOSURE_CACHE);
        for (String key : keySet) {
            Map<String, String> map = getStringMap(context, SP_CLIENT_EXPOSURE_CACHE_PREFIX + key);
            moduleExposures.put(key, map);
            activeValues.addAll(map.values());
        }
        // lastHash starts null, so the listener fires here only if some restored or pinned set is
        // non-empty.
        notifyIfChanged();
        // Startup updateExperiment calls have 5 seconds to register untagged keys; afterwards
        // entries stored under the no-apt module flag whose keys were not registered are removed.
        ScheduledTasks.schedule(new Runnable() {
            @Override
            public void run() {
                cleanupStaleExposures(AB_TEST_NO_APT_MODULE_FLAG, noAptModules);
            }
        }, 5000L);
    }

    /**
     * Removes every entry of the named module whose key is not in the list, from the map, from
     * activeValues and from storage; an unknown module is a no-op. It does not notify the listener
     * itself, so the change surfaces on the next notifyIfChanged call.
     */
    private void cleanupStaleExposures(String key, List<String> moduleExperiments) {
        Map<String, String> map = moduleExposures.get(key);
        if (map == null) {
            return;
        }
        Set<String> keySet = map.keySet();
        for (String item : keySet) {
            if (!moduleExperiments.contains(item)) {
                // Failures are swallowed per entry so that one bad entry does not stop the
                // remaining removals.
                try {
                    activeValues.remove(map.get(item));
                    map.remove(item);
                    remove2(context, SP_CLIENT_EXPOSURE_CACHE_PREFIX + key, item);
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * Joins the elements of all non-null sets with commas in iteration order, keeping duplicates
     * across sets; {a} and {b,c} give "a,b,c".
     */
    private String joinSets(Set<String>... sets) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Set<String> set : sets) {
            if (set != null) {
                for (String val : set) {
                    if (first) {
                        first = false;
                    } else {
                        builder.append(',');
                    }
                    builder.append(val);
                }
            }
        }
        return builder.toString();
    }

    private void notifyIfChanged() {
        // An all-empty state maps to null rather than "", so clearing everything is reported as
        // null.
        String hash = globalExposures.isEmpty() && uidExposures.isEmpty() && activeValues.isEmpty() && pinnedExperiments.isEmpty() ? null : joinSets(globalExposures, uidExposures, activeValues, pinnedExperiments);
        if (!TextUtils.equals(hash, lastHash)) {
            lastHash = hash;
            if (listener != null) {
                listener.onMessage(hash);
            }
        }
    }

    void updateExposures(Map<String, String> exposures, Map<String, Long> timeMap) {
        // The whole map and its stored copy are replaced; global exposures whose value no longer
        // appears among the map's values are then dropped.
        exposureByKey = exposures;
        replaceAll(context, SP_EXPERIMENT_EXPOSURE_CACHE, exposures);
        globalExposures.retainAll(exposureByKey.values());
        putStringSet2(context, SP_EXPERIMENT_CACHE, SP_EXPERIMENT_EXPOSURE_CACHE, globalExposures);
        notifyIfChanged();
    }

    void recordExposure(String experimentKey, boolean personalization) {
        if (!exposureByKey.containsKey(experimentKey)) {
            return;
        }
        // A personalized exposure needs a uid; while logged out it is discarded.
        if (personalization && TextUtils.isEmpty(currentUid)) {
            return;
        }
        String value = exposureByKey.get(experimentKey);
        // A value already in either set is not added again, but the monitor below still receives
        // every exposure of a known key.
        if (!TextUtils.isEmpty(value) && !globalExposures.contains(value) && !uidExposures.contains(value)) {
            if (personalization) {
                uidExposures.add(value);
                putStringSet2(context, SP_EXPERIMENT_CACHE, SP_EXPERIMENT_EXPOSURE_CACHE + '_' + currentUid, uidExposures);
            } else {
                globalExposures.add(value);
                putStringSet2(context, SP_EXPERIMENT_CACHE, SP_EXPERIMENT_EXPOSURE_CACHE, globalExposures);
            }
            notifyIfChanged();
        }
        ExposureMonitor.onExposure(value, lastHash);
    }

    <T> void updateExperiment(String key, ExperimentGroup<T> item, @Nullable String val) {
        if (item == null) {
            return;
        }
        String moduleName = item.getUrl();
        // New module names are persisted to the name set so that the constructor can reload their
        // maps.
        if (!moduleExposures.containsKey(moduleName)) {
            moduleExposures.put(moduleName, new ConcurrentHashMap<>());
            putStringSet2(context, SP_EXPERIMENT_CACHE, SP_CLIENT_EXPOSURE_CACHE, moduleExposures.keySet());
        }
        // Tags list the module's current experiment keys, so stale keys are pruned right away;
        // untagged keys wait for the delayed pass.
        if (item.getTags() != null) {
            cleanupStaleExposures(moduleName, Arrays.asList(item.getTags()));
        } else {
            noAptModules.add(key);
        }
        Map<String, String> map = moduleExposures.get(moduleName);
        String value = map.get(key);
        // Example: stored "v1" and new "v2" removes v1 from activeValues, adds v2, persists and
        // notifies; an empty val only removes the old value.
        if (!TextUtils.equals(value, val)) {
            if (!TextUtils.isEmpty(value)) {
                activeValues.remove(value);
                map.remove(key);
            }
            if (!TextUtils.isEmpty(val)) {
                activeValues.add(val);
                map.put(key, val);
            }
            putString2(context, SP_CLIENT_EXPOSURE_CACHE_PREFIX + moduleName, key, val);
            notifyIfChanged();
        }
        ExposureMonitor.onExposure(val, lastHash);
    }

    public void setCurrentUid(String uid) {
        // Both empty and "0" mean no user and become "".
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            uid = "";
        }
        if (TextUtils.equals(currentUid, uid)) {
            return;
        }
        currentUid = uid;
        // Switches to the new uid's stored set; the previous uid's set remains stored under its
        // own key.
        uidExposures = getStringSet2(context, SP_EXPERIMENT_CACHE, SP_EXPERIMENT_EXPOSURE_CACHE + '_' + currentUid);
        putString2(context, SP_EXPERIMENT_CACHE, AB_TEST_CURRENT_UID, currentUid);
        notifyIfChanged();
    }
}
