package unnamed;

import com.bytedance.crash.OooO0O0;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public class CrashFilterRegistry {
    /**
     * Both collections are static and concurrent, so all threads share them without extra locking.
     */
    private static final ConcurrentLinkedQueue<OooO0O0> pendingCallbacks = new ConcurrentLinkedQueue<>();
    private static final ConcurrentHashMap<Integer, OooO0O0> callbackMap = new ConcurrentHashMap<>();

    /**
     * Returns true when the given JSON data passes.
     */
    public interface JsonFilter {
        boolean accept(JSONObject data);
    }
}
