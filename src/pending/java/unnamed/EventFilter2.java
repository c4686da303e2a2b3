/*
 * Filters v3 events and their params against block rules taken from a JSON config or restored from
 * SharedPreferences. fromJson clears the named preferences, parses event_list, stores is_block,
 * the event set and one string set per event's params, then commits. fromPreferences rebuilds the
 * same sets from those keys. Either factory returns SetBasedFilter when is_block is positive,
 * otherwise BlockListFilter, and returns null on a missing config or any error. matches applies
 * isAllowed to event_v3 only and records rejected events, while subclasses decide what counts as a
 * blocked event or param.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class EventFilter2 implements EventRemovalFilter {

    /**
     * Event names read from the events array or the events preference.
     */
    protected final HashSet<String> blockedEvents;
    /**
     * Param names per event name; only non-empty sets are kept.
     */
    protected final HashMap<String, HashSet<String>> blockedParams;
    protected final AppLogInstance core;

    protected EventFilter2(AppLogInstance core, HashSet<String> blockedEvents,
                           HashMap<String, HashSet<String>> blockedParams) {
        this.core = core;
        this.blockedEvents = blockedEvents;
        this.blockedParams = blockedParams;
    }

    public static EventFilter2 fromJson(AppLogInstance core, String spName, JSONObject json) {
        try {
            Context context = core.getContext();
            SharedPreferences spFilter = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = spFilter.edit();
            // The stored filter is cleared before parsing, so the early null returns below leave
            // no stale config behind.
            editor.clear().apply();
            if (json == null || !json.has("event_list")) {
                return null;
            }

            JSONObject eventJson = json.optJSONObject("event_list");
            if (eventJson == null) {
                return null;
            }

            // is_block defaults to 0, which selects BlockListFilter.
            int isBlock = eventJson.optInt("is_block", 0);
            editor.putInt("is_block", isBlock);

            HashSet<String> eventSet = new HashSet<String>();
            JSONArray eventArray = eventJson.optJSONArray("events");
            if (eventArray != null && eventArray.length() > 0) {
                int len = eventArray.length();
                for (int i = 0; i < len; i++) {
                    String event = eventArray.optString(i);
                    if (!TextUtils.isEmpty(event)) {
                        eventSet.add(event);
                    }
                }
            }
            // The events key is written only when the set is non-empty, so fromPreferences may
            // find no events entry.
            if (eventSet.size() > 0) {
                editor.putStringSet("events", eventSet);
            }

            HashMap<String, HashSet<String>> paramsMap = new HashMap<String, HashSet<String>>();
            JSONObject paramsJson = eventJson.optJSONObject("params");
            if (null != paramsJson) {
                Iterator<String> it = paramsJson.keys();
                while (it.hasNext()) {
                    // Each event name becomes its own preference key holding its param set;
                    // fromPreferences reads every key other than is_block and events this way.
                    String keyEvent = it.next();
                    if (TextUtils.isEmpty(keyEvent)) {
                        continue;
                    }
                    HashSet<String> paramsSet = new HashSet<String>();
                    JSONArray paramsArray = paramsJson.optJSONArray(keyEvent);
                    if (paramsArray != null && paramsArray.length() > 0) {
                        int len = paramsArray.length();
                        for (int i = 0; i < len; i++) {
                            String param = paramsArray.optString(i);
                            if (!TextUtils.isEmpty(param)) {
                                paramsSet.add(param);
                            }
                        }
                    }

                    if (paramsSet.size() > 0) {
                        paramsMap.put(keyEvent, paramsSet);
                    }
                }
            }

            if (paramsMap.size() > 0) {
                for (Map.Entry<String, HashSet<String>> entry : paramsMap.entrySet()) {
                    editor.putStringSet(entry.getKey(), entry.getValue());
                }
            }
            // commit writes synchronously before the filter is built.
            editor.commit();

            if (isBlock > 0) {
                return new SetBasedFilter(core, eventSet, paramsMap);
            }
            return new BlockListFilter(core, eventSet, paramsMap);
        } catch (Throwable t) {
            return null;
        }
    }

    public static EventFilter2 fromPreferences(AppLogInstance core, String spName) {
        try {
            Context context = core.getContext();
            SharedPreferences spFilter = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            HashSet<String> eventSet = new HashSet<String>();
            HashMap<String, HashSet<String>> paramsMap = new HashMap<String, HashSet<String>>();
            Map<String, ?> filterMap = null;
            try {
                // If reading all entries fails, the map stays null and the method returns null at
                // the end.
                filterMap = spFilter.getAll();
            } catch (Throwable t) {
            }

            if (filterMap != null && filterMap.size() > 0) {
                int isBlock = 0;
                for (Map.Entry<String, ?> entry : filterMap.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    String key = entry.getKey();
                    if ("is_block".equals(key)) {
                        isBlock = spFilter.getInt("is_block", 0);
                    } else if ("events".equals(key)) {
                        Set<String> eventSetTmp = null;
                        try {
                            // A value that is not a Set throws here, is caught and is skipped.
                            eventSetTmp = (Set<String>) entry.getValue();
                        } catch (Throwable t) {
                        }

                        if (eventSetTmp != null && eventSetTmp.size() > 0) {
                            eventSet.addAll(eventSetTmp);
                        }
                    } else {
                        // Every other key is taken as an event name mapping to its blocked params.
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }

                        HashSet<String> paramsSet = new HashSet<String>();
                        Set<String> paramSetTmp = null;
                        try {
                            paramSetTmp = (Set<String>) entry.getValue();
                        } catch (Throwable t) {

                        }

                        if (paramSetTmp != null && paramSetTmp.size() > 0) {
                            paramsSet.addAll(paramSetTmp);
                        }

                        if (paramsSet.size() > 0) {
                            paramsMap.put(key, paramsSet);
                        }

                    }
                }

                if (isBlock > 0) {
                    return new SetBasedFilter(core, eventSet, paramsMap);
                }
                return new BlockListFilter(core, eventSet, paramsMap);
            }
        } catch (Throwable t) {
            return null;
        }
        // Empty or unreadable preferences mean no filter.
        return null;
    }

    @Override
    public boolean matches(EventCategory type, String event, String params) {
        // Only event_v3 is filtered; other categories are never reported as matching.
        if (!EventCategory.event_v3.equals(type)) {
            return false;
        }

        // An event matches when isAllowed rejects it; the filter state and the event name are then
        // recorded.
        boolean filtered = !this.isAllowed(event, params);
        if (filtered) {
            core.getEventHandlerImpl().recordState(
                    type, MonitorEvent2.f_filter);
            core.getEventHandlerImpl().recordEvent(EventCategory.filtered_event, event);
        }
        return filtered;
    }

    boolean isAllowed(String event, String params) {
        // An event without a name is always rejected, so matches reports it as filtered.
        if (TextUtils.isEmpty(event)) {
            return false;
        }
        // With no blocked events, nothing further is checked, so param rules are ignored as well.
        if (null == this.blockedEvents || this.blockedEvents.isEmpty()) {
            return true;
        }

        if (isBlockedEvent(event)) {
            return false;
        }

        if (TextUtils.isEmpty(params)) {
            return true;
        }

        if (null == this.blockedParams || this.blockedParams.isEmpty()) {
            return true;
        }

        // For example, event login with params {"x":1} and no login entry returns true here, so
        // matches returns false.
        if (!this.blockedParams.containsKey(event)) {
            return true;
        }

        HashSet<String> filteredParams = this.blockedParams.get(event);
        if (null == filteredParams || filteredParams.isEmpty()) {
            return true;
        }


        JSONObject paramObj = null;
        try {
            // Unparseable params leave the event allowed.
            paramObj = new JSONObject(params);
        } catch (Throwable t) {
        }
        if (paramObj == null) {
            return true;
        }

        Iterator<String> it = paramObj.keys();
        while (it.hasNext()) {
            String key = it.next();
            if (isBlockedParam(filteredParams, key)) {
                // 删除指定 param
                try {
                    it.remove();
                } catch (Throwable t) {
                }
            }
        }


        // Param handling never rejects the event, so the result is true from here on.
        return true;
    }

    protected abstract boolean isBlockedEvent(String event);

    protected abstract boolean isBlockedParam(HashSet<String> filteredParams,
                                              String key);
}
