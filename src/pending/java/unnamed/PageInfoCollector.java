/*
 * Process-wide singleton that reports the current page and builds a JSON snapshot of the stored
 * extras. It can also add performance info from PerfInfoProvider. Pages and extras are kept in
 * concurrent collections, so both methods iterate over them without locking.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.apm.core.ActivityLifeObserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class PageInfoCollector {
    /**
     * volatile makes the double-checked creation in getInstance hand other threads a fully
     * constructed object.
     */
    private static volatile PageInfoCollector instance;
    private CopyOnWriteArraySet<String> pages = new CopyOnWriteArraySet<>();
    private ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();

    private PageInfoCollector() {}

    public static PageInfoCollector getInstance() {
        if (instance == null) {
            synchronized (PageInfoCollector.class) {
                if (instance == null) {
                    instance = new PageInfoCollector();
                }
            }
        }
        return instance;
    }

    /**
     * Copies every extra, then adds current and extra performance info only when includeFps is
     * true. A JSONException ends the filling, and the partly filled object is still returned.
     */
    public JSONObject toJson(boolean includeFps) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }

            if (includeFps) {
                PerfInfoProvider.getInstance().appendCurrentInfo(json);
                PerfInfoProvider.getInstance().appendExtraInfo(json);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    public String getCurrentPage() {
        // Joins the pages with "#" in set insertion order. When the joined string is empty, the
        // top activity's class name is returned instead.
        String pageJoined = CollectionUtils2.join(pages.toArray(), "#");
        return TextUtils.isEmpty(pageJoined)
                ? ActivityLifeObserver.getInstance().getTopActivityClassName()
                : pageJoined;
    }
}
