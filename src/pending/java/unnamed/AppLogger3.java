/*
 * Base logger bound to an app id. setAppId registers the instance in a static map shared by every
 * instance, so getLogger can look it up by id. writeLog builds a LogRecord from the current thread
 * name, the merged tags and the formatted message. It sends the record to LogManager and then
 * notifies that app id's StatusListener if one is registered. Nothing is logged while LogManager
 * reports that logging is disabled.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AppLogger3 implements AppLogLogger {
    private static final Map<String, AppLogLogger> loggers = new ConcurrentHashMap();
    private String appId;
    private final List<String> tags = new ArrayList();

    public static AppLogLogger getLogger(String appId) {
        return loggers.get(appId);
    }

    /**
     * Each instance starts with a tag built from its hash code, and this tag always comes ahead of
     * any per-call tags.
     */
    public AppLogger3() {
        this.tags.add("logger@" + hashCode());
    }

    private String stringify(Object o) {
        return o != null ? o.toString() : "";
    }

    protected void writeLog(int level, int category, List<String> tags, Throwable ex, String message, Object... args) {
        if (LogManager.isDisabled()) {
            return;
        }
        LogRecord record = LogRecord.builder().appId(this.appId).level(level).category(category).threadName(Thread.currentThread().getName()).throwable(ex).tags(mergeTags(tags)).message(format(message, args)).build();
        LogManager.log(record);
        StatusListener statusListener = LogManager.getStatusListener(this.appId);
        if (statusListener != null) {
            statusListener.onStatus(record);
        }
    }

    protected String format(String message, Object... args) {
        try {
            StringBuilder sb = new StringBuilder();
            // With no args, or with no "{}" in the message, the text is copied unchanged. Any
            // exception during formatting returns the raw message from the catch.
            if (args == null || args.length == 0 || !message.contains("{}")) {
                sb.append(message);
            } else {
                char prev;
                char next;
                int count = 0;
                int i = 0;
                int length = message.length();
                while (i < length) {
                    prev = message.charAt(i);
                    next = i < length - 1 ? message.charAt(i + 1) : ' ';
                    // Each "{}" pair takes the next arg and skips both characters, and
                    // placeholders beyond the last arg produce nothing. For example, "a{}b{}" with
                    // the single arg 1 gives "a1b", and extra args are ignored.
                    if (prev == '{' && next == '}') {
                        if (count < args.length) {
                            sb.append(stringify(args[count]));
                            count++;
                        }
                        i++;
                    } else {
                        sb.append(prev);
                    }
                    i++;
                }
            }
            return sb.toString();
        } catch (Throwable th) {
            return message;
        }
    }

    protected List<String> mergeTags(List<String> tags) {
        // Returns the instance's own tag list when no extra tags are given, otherwise a new list
        // with the instance tags first.
        if (tags == null || tags.size() <= 0) {
            return this.tags;
        }
        List<String> result = new ArrayList<>();
        result.addAll(this.tags);
        result.addAll(tags);
        return result;
    }

    @Override // unnamed.AppLogLogger
    public void setAppId(String appId) {
        this.appId = appId;
        loggers.put(appId, this);
        logWarning("Current logger bind to appId {}", appId);
    }
}
