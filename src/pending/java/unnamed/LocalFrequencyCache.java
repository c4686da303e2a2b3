package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.push.settings.LocalFrequencySettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * a map cache of message known by local frequency control.
 */
final class LocalFrequencyCache {
    /**
     * cache for id to JsonItem.
     */
    private static Map<Integer, JsonItem> cache;

    /**
     * Loads the cache from the settings on first use.
     */
    @SuppressLint("CI_UseSparseArrays")
    private static void loadCacheIfNeeded(Context context) {
        // Loads only once. After the first call cache is non-null, even when the settings held no
        // items.
        if (cache != null) {
            return;
        }

        List<JsonItem> items = SettingsFactoryHolder.get(context, LocalFrequencySettings.class).OoooooO();

        // A null list gives an empty map; null items are skipped below.
        if (items == null) {
            cache = new HashMap<>();
            return;
        }

        Map<Integer, JsonItem> loaded = new HashMap<>();
        for (JsonItem item : items) {
            if (item == null) {
                continue;
            }
            // When items share an id, the later one wins.
            loaded.put(item.id, item);
        }
        // Assigned only after filling, so a partly loaded map is never published.
        cache = loaded;
    }

    public synchronized static Map<Integer, JsonItem> getAll(Context context) {
        loadCacheIfNeeded(context);

        if (cache == null) {
            return null;
        }

        // Read-only view: later changes made through put still show through it.
        return Collections.unmodifiableMap(cache);
    }

    @Nullable
    synchronized static JsonItem get(Context context, int msgId) {
        loadCacheIfNeeded(context);

        if (cache == null) {
            return null;
        }

        return cache.get(msgId);
    }

    /**
     * Puts the item into the cache and saves all cached items to the settings.
     */
    synchronized static void put(Context context, JsonItem item) {
        loadCacheIfNeeded(context);

        if (item == null || cache == null) {
            return;
        }

        cache.put(item.id, item);

        // Every put rewrites the whole cached list to the settings, not just the new item.
        SettingsFactoryHolder.get(context, LocalFrequencySettings.class).o000oOoO(new ArrayList<>(cache.values()));
    }

}
