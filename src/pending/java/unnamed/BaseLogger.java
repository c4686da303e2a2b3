/*
 * Formats log messages and publishes them as records through LogManager, keyed by an app id.
 * setAppId registers the logger in a static concurrent map, and getLogger reads it back from
 * there. Until setAppId runs, appId is null. log builds a record from the formatted message and
 * the merged tags, publishes it, and then passes it to any listener registered for the same app
 * id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 日志打印基类
 */
public abstract class BaseLogger implements NotesTraceLog {

    private static final Map<String, NotesTraceLog> LOGGERS = new ConcurrentHashMap<>();

    public static NotesTraceLog getLogger(String appId) {
        return LOGGERS.get(appId);
    }

    private final List<String> tags;
    private String appId;

    public BaseLogger() {
        tags = new ArrayList<>();
        tags.add("logger@" + hashCode());
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
        // A null appId throws here because ConcurrentHashMap rejects null keys. A later logger
        // given the same id replaces this one.
        LOGGERS.put(appId, this);
        info("Current logger bind to appId {}", appId);
    }

    private String stringify(Object value) {
        return value != null ? value.toString() : "";
    }

    protected void log(int tier, int level, List<String> tags, Throwable throwable, String message, Object... args) {
        // When logging is disabled, nothing is published and the listener is not called either.
        if (LogManager.isDisabled()) {
            return;
        }
        LogRecord record = LogRecord.builder()
                .appId(appId).tier(tier).level(level)
                .threadName(Thread.currentThread().getName())
                .throwable(throwable)
                .tags(withTags(tags))
                .message(format(message, args)).build()
                ;
        LogManager.publish(record);
        LogListener listener = LogManager.getListener(appId);
        if (listener != null) {
            listener.onLog(record);
        }
    }

    /**
     * Replaces each "{}" in turn with the next argument's string, with null becoming empty. For
     * example, format("a {} b {}", 1) gives "a 1 b ", because placeholders beyond the arguments
     * are dropped. If anything throws, the original message is returned.
     */
    protected String format(String message, Object... args) {
        try {
            StringBuilder sb = new StringBuilder();
            if (args == null || args.length == 0 || !message.contains("{}")) {
                sb.append(message);
            } else {
                int size = message.length();
                for (int i = 0, idx = 0; i < size; i++) {
                    char val = message.charAt(i);
                    // At the last character peek is a space, so a trailing '{' is copied
                    // literally.
                    char peek = i < size - 1 ? message.charAt(i + 1) : ' ';
                    if (val == '{' && peek == '}') {
                        if (idx < args.length) {
                            sb.append(stringify(args[idx++]));
                        }
                        // Skips the '}' of the placeholder just consumed.
                        i++;
                    } else {
                        sb.append(val);
                    }
                }
            }
            message = sb.toString();
        } catch (Throwable t) {
            //do nothing
        }
        return message;
    }

    /**
     * With no extra tags, returns the logger's own list rather than a copy. Otherwise returns a
     * new list with the logger's tags first.
     */
    protected List<String> withTags(List<String> tags) {
        if (tags == null || tags.size() <= 0) {
            return this.tags;
        } else {
            List<String> list = new ArrayList<>();
            list.addAll(this.tags);
            list.addAll(tags);
            return list;
        }
    }
}
