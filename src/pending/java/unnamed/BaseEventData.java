/*
 * Carries an event's name, category and tags on top of EventRecord's time, head flag, session and
 * user properties, along with flags that control sending, caching and logging. The constructor
 * starts with send, cache and log enabled and with force-send and ignore-cache off. Setters here
 * cover only cache, force-send, ignore-cache and tags, so send and log can change only through
 * subclasses or code in the same package.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;

public class BaseEventData extends EventRecord {
    protected boolean sendEnabled;
    protected boolean cacheEnabled;
    protected boolean logEnabled;
    protected boolean forceSend;
    protected boolean ignoreCache;
    protected String eventName;
    @NonNull
    protected EventCategory category;
    private List<String> tags;

    public BaseEventData(String name, long time, boolean isHead, String session, @NonNull EventCategory category, HashMap<String, String> userProps) {
        super(time, isHead, session, userProps);

        sendEnabled = true;
        cacheEnabled = true;
        logEnabled = true;
        forceSend = false;
        ignoreCache = false;

        eventName = name;
        this.category = category;
    }

    @NonNull
    public EventCategory getCategory() {
        return category;
    }

    public String getEventName() {
        return eventName;
    }

    public List<String> getTags() {
        return tags;
    }

    public boolean isForceSend() {
        return forceSend;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isIgnoreCache() {
        return ignoreCache;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isSendEnabled() {
        return sendEnabled;
    }

    public void setForceSend(boolean forceSend) {
        this.forceSend = forceSend;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to it show through getTags.
     * Tags stay null until this is called.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }
}
