/*
 * Keeps one EventVerifier per token in a static concurrent map and forwards event-verify calls to
 * it. A verifier is built by reflection on first use, and only when the EventVerify class is
 * present and an AppLogInstance exists for the token. The setter and put methods first call
 * ensureSender and then forward to the cached verifier, while isEnabled only reads the cache. When
 * creation fails nothing is cached, so the next call for that token tries again.
 */
package unnamed;

import android.content.Context;

import com.bytedance.applog.et_verify.EventVerify;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class EventVerifyManager {

    private static final List<String> SKIP_CLASSES = Collections.singletonList("EncryptUtils");

    private static final Map<String, EventVerifier> sSenders = new ConcurrentHashMap<>();

    private static EventVerifier createSender(String token) {
        // The check by class name lets a build without the verify library return null before the
        // direct class references below are reached.
        if (!ClassUtils.classExists("com.bytedance.applog.et_verify.EventVerify")) {
            return null;
        }

        AppLogInstance store = PrefUtils.findInstance(token);
        if (store == null) {
            return null;
        }

        EventVerifier ret = null;
        try {
            Singleton<EventVerify> globalInstance = EventVerify.globalInstance;
            // Looks up the public constructor taking an AppLogInstance; any reflective Exception
            // is logged and yields null.
            Constructor<EventVerify> constructor = EventVerify.class.getConstructor(AppLogInstance.class);
            constructor.setAccessible(true);
            ret = constructor.newInstance(store);
        } catch (Exception e) {
            LeveledLoggerWrapper.getInstance().warn(SKIP_CLASSES, "can't find event verify, should compile with ET");
            return ret;
        } catch (Throwable e) {
            LeveledLoggerWrapper.getInstance().warn(SKIP_CLASSES, "can't find event verify, should compile with ET");
            throw e;
        }
        if (null == ret) {
            LeveledLoggerWrapper.getInstance().warn(SKIP_CLASSES, "can't find event verify, should compile with ET");
        } else {
            LeveledLoggerWrapper.getInstance().info(SKIP_CLASSES, "found event sender: {}", ret);
        }
        return ret;
    }

    /**
     * The first matching instanceof check decides the name, and types outside these five return
     * null.
     */
    public static String getEventType(BaseEvent event) {
        if (event instanceof EventRecord2) {
            return "event";
        } else if (event instanceof EventV3) {
            return "event_v3";
        } else if (event instanceof MiscEvent) {
            return "log_data";
        } else if (event instanceof LaunchEvent) {
            return "launch";
        } else if (event instanceof TerminateEvent) {
            return "terminate";
        } else {
            return null;
        }
    }

    private static void ensureSender(String token) {
        // Only a non-null verifier is stored, so a token whose creation failed has no entry and is
        // retried on its next call.
        if (!sSenders.containsKey(token)) {
            EventVerifier sender = createSender(token);
            if (null != sender) {
                sSenders.put(token, sender);
            }
        }

    }

    public static boolean isEnabled(String token) {
        // Never builds a verifier, so a token not yet passed to a setter or put reports false.
        if (sSenders.containsKey(token)) {
            return sSenders.get(token).isEnable();
        } else {
            return false;
        }
    }

    public static void setEventVerifyUrl2(String token, String url) {
        ensureSender(token);
        // The URL is dropped when no verifier exists, which is why this branch logs an error.
        if (sSenders.containsKey(token)) {
            sSenders.get(token).setEventVerifyUrl(url);
        } else {
            LeveledLoggerWrapper.getInstance().error(SKIP_CLASSES, "can't find ET, should compile with ET");
        }
    }

    public static void putEvent2(String token, String data, JSONArray extra) {
        ensureSender(token);
        // With no verifier the event is dropped without any log.
        if (sSenders.containsKey(token)) {
            sSenders.get(token).putEvent(data, extra);
        }
    }

    public static void setEnable2(String token, boolean enable, Context context) {
        ensureSender(token);
        if (sSenders.containsKey(token)) {
            sSenders.get(token).setEnable(enable, context);
        } else {
            LeveledLoggerWrapper.getInstance().error(SKIP_CLASSES, "can't find ET, should compile with ET");
        }
    }
}
