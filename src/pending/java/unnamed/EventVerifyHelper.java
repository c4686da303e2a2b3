/*
 * Keeps one event-verification sender per app id and forwards URL, enable and event calls to it. A
 * sender is built lazily by reflection, only when the EventVerify class is present and AppRegistry
 * returns an instance for the id, and it is then cached in a concurrent map. A failed build caches
 * nothing, so later calls try again. isEnabled never builds a sender and reports false until
 * another call has built one. getEventType separately maps event classes to type names.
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

public class EventVerifyHelper {
    private static final List<String> ignoredLogTags = Collections.singletonList("EncryptUtils");
    /**
     * Senders keyed by app id; only non-null senders are ever stored.
     */
    private static final Map<String, EventVerifySender> verifiers = new ConcurrentHashMap<>();

    /**
     * 通过反射创建 EventVerify 实例
     */
    private static EventVerifySender createVerifier(String appId) {

        // When the EventVerify class is absent, no sender is built and null is returned.
        boolean hasEventVerifyClass = ClassUtil.hasClass("com.bytedance.applog.et_verify.EventVerify");
        if (!hasEventVerifyClass) {
            return null;
        }
        on instance = AppRegistry.getAppById(appId);
        if (instance == null) {
            return null;
        }
        EventVerifySender sender = null;
        try {
            Class<EventVerify> eventVerifyClass = EventVerify.class;
            // The constructor taking the app instance is found by reflection. Any failure leaves
            // sender null and is reported only by the finally block.
            Constructor<EventVerify> eventVerifyConstructor = eventVerifyClass.getConstructor(new Class[]{on.class});
            eventVerifyConstructor.setAccessible(true);
            sender = eventVerifyConstructor.newInstance(new Object[]{instance});
        } catch (Exception e) {
            // 失败日志统一在 finally 中输出
        } finally {
            if (sender == null) {
                LoggerBase.getLogger().logListDebug(ignoredLogTags, "can't find event verify, should compile with ET");
            } else {
                LoggerBase.getLogger().logListInfo(ignoredLogTags, "found event sender: {}", sender);
            }
        }
        return sender;
    }

    /**
     * Maps each known event subclass to its type string, checked in this order; any other event
     * gives null.
     */
    public static String getEventType(BaseEvent event) {
        if (event instanceof EventLog) {
            return "event";
        } else if (event instanceof EventV3) {
            return "event_v3";
        } else if (event instanceof LogDataItem) {
            return "log_data";
        } else if (event instanceof LaunchEvent) {
            return "launch";
        } else if (event instanceof TaskSessionBuilder) {
            return "terminate";
        }

        return null;
    }

    private static void ensureVerifier(String appId) {
        if (!verifiers.containsKey(appId)) {
            EventVerifySender s = createVerifier(appId);
            if (s != null) {
                verifiers.put(appId, s);
            }
        }
    }

    public static boolean isEnabled(String appId) {
        // Reads the cache only and never creates a sender.
        EventVerifySender sender = verifiers.get(appId);
        if (verifiers.containsKey(appId)) {
            return sender.isEnable();
        }
        return false;
    }

    public static void setVerifyUrl(String appId, String verifyUrl) {
        ensureVerifier(appId);
        EventVerifySender sender = verifiers.get(appId);
        if (verifiers.containsKey(appId)) {
            sender.setEventVerifyUrl(verifyUrl);
        } else {
            LoggerBase.getLogger().logListMessage(ignoredLogTags, "can't find ET, should compile with ET");
        }
    }

    public static void putEvent2(String appId, String event, JSONArray data) {
        ensureVerifier(appId);
        // When no sender can be built, the event is dropped without the log message that the other
        // setters write.
        EventVerifySender sender = verifiers.get(appId);
        if (verifiers.containsKey(appId)) {
            sender.putEvent(event, data);
        }
    }

    public static void setEnable2(String appId, boolean enable, Context context) {
        ensureVerifier(appId);
        EventVerifySender sender = verifiers.get(appId);
        if (verifiers.containsKey(appId)) {
            sender.setEnable(enable, context);
        } else {
            LoggerBase.getLogger().logListMessage(ignoredLogTags, "can't find ET, should compile with ET");
        }
    }
}
