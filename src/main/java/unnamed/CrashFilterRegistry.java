/*
 * Holds two static, thread-safe stores of crash callbacks, a queue and a map keyed by integer,
 * plus a predicate interface that accepts or rejects a JSON object.
 */
package unnamed;

import com.bytedance.crash.ICrashCallback;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public class CrashFilterRegistry {
    private static final ConcurrentLinkedQueue<ICrashCallback> pendingCallbacks = new ConcurrentLinkedQueue<>();
    private static final ConcurrentHashMap<Integer, ICrashCallback> callbackMap = new ConcurrentHashMap<>();

    public interface JsonFilter {
        boolean accept(JSONObject data);
    }
}
