/*
 * Keeps the remote experiment config as a JSON object, loaded first from shared preferences and
 * then replaced by fetches from the configured URL, and answers typed reads from it. fetchConfig
 * appends the overrides to the URL, and applyConfig swaps in the returned values, persists them,
 * and passes key-to-vid and vid-to-et maps to the exposure reporter. getValue records an exposure
 * either at once or as a pending report that runPendingReport fires later. resolveClientExperiment
 * gives each group title a random bucket that is persisted. Fetching repeats on the hourly period
 * when refresh is set and is restarted by updateOverrides.
 */
package com.bytedance.dataplatform;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AbTestPrefs;
import unnamed.AbTestEvents;
import unnamed.ExperimentGroup;
import unnamed.JsonDeserializer;
import unnamed.StringCallback;
import unnamed.AbConfigFetcher;
import unnamed.TypeHolder;
import unnamed.ScheduledTasks;

class ExperimentClient {

    /**
     * Static, and replaced by the manager's map in the constructor, so all instances and the
     * manager share one override map.
     */
    private static Map<String, String> overrides = new ConcurrentHashMap<>();

    /**
     * Deserialized objects for non-primitive types; cleared whenever a new config is applied.
     */
    private final Map<String, Object> valueCache = new ConcurrentHashMap<>();

    /**
     * Maps each key to its raw "val"; replaced as a whole by applyConfig, never edited in place.
     */
    private JSONObject cachedConfig;
    private JsonDeserializer deserializer;
    private final String url;
    private AbConfigFetcher fetcher;
    private Future refreshFuture;
    private ExperimentManager reporter;
    /**
     * Group title to bucket, loaded from preferences; new entries are added under
     * synchronized(this).
     */
    private Map<String, Integer> bucketCache;
    /**
     * Key to deferred exposure runnable; a later non-immediate read of the same key replaces it.
     */
    private final Map<String, Runnable> pendingReports = new ConcurrentHashMap<>();
    private final Context application;

    ExperimentClient(final Application application, String url, boolean refresh,
                     JsonDeserializer deserializer, final StringCallback exposureListener,
                     AbConfigFetcher fetcher,
                     Map<String, String> overrides, Set<String> filter) {
        this.url = url;
        ExperimentClient.overrides = overrides;
        this.application = application;
        // Loading the persisted config lets reads before the first fetch return the last known
        // values.
        cachedConfig = AbTestPrefs.getJsonObject(application, "SP_EXPERIMENT_CACHE",
                "SP_EXPERIMENT_CACHE");
        bucketCache = AbTestPrefs.getIntMap(application, "CLIENT_EXPERIMENT_CACHE_TAG");
        reporter = new ExperimentManager(application, exposureListener, filter);
        ExperimentExposureState.INSTANCE.setExposureManager(reporter);
        this.deserializer = deserializer;
        this.fetcher = fetcher;
        if (refresh) {
            // First fetch after 2000 and then every 1000*60*60 units of the scheduler.
            refreshFuture = ScheduledTasks.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    fetchConfig();
                }
            }, 2000, 1000 * 60 * 60);
        }
    }

    /**
     * A cache hit needs an exact class match; otherwise the raw string, or "" when missing, is
     * deserialized. A null result or any exception clears the cache entry and returns the default.
     */
    private <T> T parseValue(String key, Type type, T defaultValue) {
        try {
            if (valueCache.containsKey(key) && valueCache.get(key).getClass() == type) {
                return (T) valueCache.get(key);
            }
            Object value = deserializer.fromJson2(cachedConfig.optString(key, ""), type);
            if (value == null) {
                valueCache.remove(key);
                return defaultValue;
            }
            valueCache.put(key, value);
            return (T) value;
        } catch (Exception e) {
            valueCache.remove(key);
            return defaultValue;
        }
    }

    private Boolean getBoolean(String key, Boolean defaultValue) {
        if (cachedConfig.has(key)) {
            // optBoolean coerces, so a non-boolean value such as "yes" yields false rather than
            // the default.
            return cachedConfig.optBoolean(key);
        }
        return defaultValue;
    }

    private Float getFloat(String key, Float defaultValue) {
        if (cachedConfig.has(key)) {
            return (float) cachedConfig.optDouble(key);
        }
        return defaultValue;
    }

    private Double getDouble(String key, Double defaultValue) {
        if (cachedConfig.has(key)) {
            return cachedConfig.optDouble(key);
        }
        return defaultValue;
    }

    private Integer getInt(String key, Integer defaultValue) {
        if (cachedConfig.has(key)) {
            // optInt coerces, so 2.7 yields 2 and an unparsable string yields 0.
            return cachedConfig.optInt(key);
        }
        return defaultValue;
    }

    private Long getLong(String key, Long defaultValue) {
        if (cachedConfig.has(key)) {
            return cachedConfig.optLong(key);
        }
        return defaultValue;
    }

    private String getString(String key, String defaultValue) {
        // Returns the default only when the key is missing; any other value is converted to its
        // string form.
        return cachedConfig.optString(key, defaultValue);
    }

    private void fetchConfig() {
        try {
            // With overrides {a:"1", b:"x y"}, a URL without '?' gets "?a=1&b=x+y" and one with
            // '?' gets "&a=1&b=x+y"; the pair order follows map iteration.
            StringBuilder builder = new StringBuilder(url);
            if (!overrides.isEmpty()) {
                if (url.indexOf('?') < 0) {
                    builder.append("?");
                } else {
                    builder.append("&");
                }
                boolean first = true;
                for (Map.Entry<String, String> entry : overrides.entrySet()) {
                    if (first) {
                        first = false;
                    } else {
                        builder.append("&");
                    }
                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    builder.append("=");
                    builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
            String result = fetcher.transform(builder.toString());
            JSONObject response = new JSONObject(result);
            // A response without both fields, or with a non-zero code, leaves the current config
            // in place; network and parse exceptions are swallowed with the same effect.
            if (response.has("code") && response.has("data")) {
                if (response.optInt("code", -1) != 0) {
                    return;
                }
                applyConfig(response.getJSONObject("data"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each entry must be an object. For {"k":{"val":3,"vid":"101","et":5}} the cache gets k=3,
     * vidMap k→"101" and ets "101"→5. "val" is stored before "vid" is read, so an entry with a
     * missing or empty vid keeps its value but has no vid mapping, and a missing or non-positive
     * et leaves only ets without it.
     */
    private void applyConfig(JSONObject config) {
        JSONObject cache = new JSONObject();
        Map<String,String> vidMap = new HashMap<>();
        Map<String,Long> ets = new HashMap<>();
        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                JSONObject e = config.getJSONObject(key);
                cache.put(key, e.get("val"));
                String vid = e.getString("vid");
                if(TextUtils.isEmpty(vid)) {
                    continue;
                }
                vidMap.put(key, vid);
                long et = e.getLong("et");
                if(et > 0) {
                    ets.put(vid, et);
                }
            } catch (JSONException e) {
            }
        }
        // Cleared before the swap so deserialized objects from the old config are not served for
        // the new one.
        valueCache.clear();
        cachedConfig = cache;
        AbTestPrefs.putJson(this.application, "SP_EXPERIMENT_CACHE",
                "SP_EXPERIMENT_CACHE", cache);
        reporter.updateExposures(vidMap, ets);
    }

    /**
     * Removed before running, so a repeat call does nothing until another read queues a report.
     */
    public void runPendingReport(String vid) {
        Runnable runnable = pendingReports.get(vid);
        if (runnable != null) {
            pendingReports.remove(vid);
            runnable.run();
        }
    }

    <T> T resolveClientExperiment(final String vid, ExperimentGroup<T> g, boolean immediate) {
        // Returns null for a null group, an empty title or an empty item list.
        if (g == null) {
            return null;
        }
        final ExperimentGroup<T> group = g;
        if (TextUtils.isEmpty(group.getTitle()) || group.getItems() == null
                || group.getItems().length == 0) {
            return null;
        }
        String key = group.getTitle();
        int idx;
        // 每个实验的分桶值(0-999)只随机生成一次并持久化
        synchronized (this) {
            if (bucketCache.containsKey(key)) {
                idx = bucketCache.get(key);
            } else {
                idx = new Random().nextInt(1000);
                bucketCache.put(key, idx);
                AbTestPrefs.putInt2(application, "CLIENT_EXPERIMENT_CACHE_TAG", key, idx);
                AbTestEvents.recordClientBucket(key, idx);
            }
        }
        // With weight 0.3 the threshold is 300, so buckets 0-299 return null and 300-999 go on;
        // the cast truncates.
        if (idx < (int) (group.getWeight() * 1000.0)) {
            return null;
        }
        T result = null;
        for (TypeHolder<T> item : group.getItems()) {
        }
        // Reports the group for this key on a background task.
        ScheduledTasks.submit(new Runnable() {
            @Override
            public void run() {
                reporter.updateExperiment(vid, group, null);
            }
        });
        return result;
    }

    @SuppressWarnings({"unchecked"})
    <T> T getValue(final String key, Type type, T defaultValue, boolean queried, boolean duplicated) {
        T value;
        if (type == Boolean.class || type == boolean.class) {
            value = (T) getBoolean(key, (Boolean) defaultValue);
        } else if (type == Short.class || type == short.class) {
            value = (T) (cachedConfig.has(key) ? Short.valueOf((short) cachedConfig.optInt(key)) : (Short) defaultValue);
        } else if (type == Integer.class || type == int.class) {
            value = (T) getInt(key, (Integer) defaultValue);
        } else if (type == Float.class || type == float.class) {
            value = (T) getFloat(key, (Float) defaultValue);
        } else if (type == Long.class || type == long.class) {
            value = (T) getLong(key, (Long) defaultValue);
        } else if (type == Double.class || type == double.class) {
            value = (T) getDouble(key, (Double) defaultValue);
        } else if (type == String.class) {
            value = (T) getString(key, (String) defaultValue);
        } else {
            value = parseValue(key, type, defaultValue);
        }
        // Built whether or not a value was found, so misses are reported as exposures too.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                reporter.recordExposure(key, duplicated);
            }
        };
        // queried reports now; otherwise the report waits for runPendingReport with this key.
        if (queried) {
            runnable.run();
        } else {
            pendingReports.put(key, runnable);
        }
        return value;
    }

    /**
     * Synchronized so two concurrent restarts cannot each cancel the old task and leave two
     * schedules running. The running fetch is interrupted, and the new schedule runs with no
     * initial delay.
     */
    synchronized void updateOverrides(Map<String, String> newOverrides) {
        if (refreshFuture != null) {
            refreshFuture.cancel(true);
        }
        if (newOverrides != null) {
            overrides.putAll(newOverrides);
        }
        refreshFuture = ScheduledTasks.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                fetchConfig();
            }
        }, 0, 1000 * 60 * 60);
    }

    public void reportExposure(String uid) {
        reporter.setCurrentUid(uid);
    }

}
