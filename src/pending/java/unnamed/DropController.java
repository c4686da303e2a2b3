/*
 * Holds a set of request paths to drop, refreshed from a JSON config, and rejects a matching
 * request by throwing DroppedByThrottleControlException.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.exception.DroppedByThrottleControlException;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONObject;

public class DropController {

    /**
     * A copy-on-write set lets checkDrop read while updateDropList rewrites the contents from
     * another thread without locking.
     */
    private final Set<String> dropUrls = new CopyOnWriteArraySet<>();

    public void updateDropList(JSONObject json) {
        // Clears first, so a config without a "dl" array empties the list; empty entries are
        // skipped.
        this.dropUrls.clear();
        JSONArray optJSONArray = json.optJSONArray("dl");
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                String optString = optJSONArray.optString(i);
                if (!TextUtils.isEmpty(optString)) {
                    this.dropUrls.add(optString);
                }
            }
        }
    }

    public boolean hasDropList() {
        return this.dropUrls.size() > 0;
    }

    public void checkDrop(HttpRequest request) throws DroppedByThrottleControlException {
        // Matches on the request path only, not on the full URL.
        if (CollectionUtils6.contains(this.dropUrls, request.getPath())) {
            if (Logger.debug()) {
                Logger.d("RequestDropController", "check drop and match " + request.getPath());
            }
            throw new DroppedByThrottleControlException();
        }
    }
}
