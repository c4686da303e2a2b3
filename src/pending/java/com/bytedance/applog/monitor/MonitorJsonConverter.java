/*
 * Converts nested monitor state, a map from key to state name to Monitor.Stats, to and from flat
 * JSON objects with one object per key and state pair. toJson and fromJson are the two directions,
 * toRecords wraps the JSON as AppLogTrace records, and merge sums several state maps into one. A
 * duration of -1 marks "no duration": toJson omits it, fromJson restores it when absent, and merge
 * treats it specially.
 */
package com.bytedance.applog.monitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import unnamed.AppLogTrace;

class MonitorJsonConverter {

  /**
   * Flattens through toJson, then wraps each object in an AppLogTrace; the order follows the maps'
   * iteration order.
   */
  static  List<AppLogTrace> toRecords(Map<String, Map<String, Monitor.Stats>> state) {

        List<JSONObject> jsonObjects = toJson(state);
        List<AppLogTrace> ret = new ArrayList<AppLogTrace>();
        for (JSONObject o : jsonObjects) {
            ret.add(new AppLogTrace(o));
        }
        return ret;
    }

   /**
    * Null or empty input gives an empty ConcurrentHashMap. Missing "key" or "state" fall back to
    * "monitor_default", a missing total to 0 and a missing duration to -1. Objects whose "date" is
    * absent or 0 are dropped. When two objects share a key and state, the later one replaces the
    * earlier.
    */
   static Map<String, Map<String, Monitor.Stats>> fromJson(List<JSONObject> jsonObjects) {

        Map<String, Map<String, Monitor.Stats>> ret = new ConcurrentHashMap<String, Map<String, Monitor.Stats>>();
        if (jsonObjects == null || jsonObjects.size() == 0) {
            return ret;
        }
        for (JSONObject jsonObject : jsonObjects) {
            String key;
            String state;
            try {
                key = jsonObject.optString("key", "monitor_default");
                state = jsonObject.optString("state", "monitor_default");
            } catch (Throwable e) {
                continue;
            }
            int total = jsonObject.optInt("total", 0);
            long duration = jsonObject.optLong("duration", -1);
            long currentTs = jsonObject.optLong("date", 0);
            if (currentTs == 0) {
                continue;
            }
            // total and duration are set after construction, since the constructor receives only
            // the timestamp.
            Monitor.Stats m = new Monitor.Stats(currentTs);
            m.total = total;
            m.duration = duration;
            Map<String, Monitor.Stats> g = ret.get(key);
            if (g == null) {
                g = new ConcurrentHashMap<String, Monitor.Stats>();
                ret.put(key, g);
            }
            g.put(state, m);
        }
        return ret;
    }

   /**
    * Emits one object per non-null Stats and skips keys whose group is null or empty. Each object
    * carries key, state, total, date and a constant "params_for_special" of "applog_trace". A
    * failing put drops only that object.
    */
   static List<JSONObject> toJson(Map<String, Map<String, Monitor.Stats>> src) {

        List<JSONObject> ret = new ArrayList<JSONObject>();
        for (Map.Entry<String, Map<String, Monitor.Stats>> e : src.entrySet()) {
            Map<String, Monitor.Stats> groups = e.getValue();
            if (groups == null || groups.size() == 0) {
                continue;
            }
            for (Map.Entry<String, Monitor.Stats> e2 : groups.entrySet()) {
                String state = e2.getKey();
                Monitor.Stats m = e2.getValue();
                if (m == null) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("key", e.getKey());
                    jsonObject.put("state", state);
                    jsonObject.put("total", m.total);
                    jsonObject.put("date", m.date);
                    // Leaving duration out when it is -1 makes fromJson read it back as -1 through
                    // its default.
                    if (m.duration != -1) {
                        jsonObject.put("duration", m.duration);
                    }
                    jsonObject.put("params_for_special", "applog_trace");
                    ret.add(jsonObject);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        return ret;
    }

   /**
    * Sums Stats per key and state across all maps. Totals add. Duration takes the first value
    * seen, even -1, and later adds only values that are not -1. For example, durations -1, 200 and
    * 300 go -1, 200, 500, and totals 2 and 3 give 5. No date from the inputs is copied into the
    * merged Stats.
    */
   static Map<String, Map<String, Monitor.Stats>> merge(Map<String, Map<String, Monitor.Stats>>... maps) {
        Map<String, Map<String, Monitor.Stats>> ret = new ConcurrentHashMap<String, Map<String, Monitor.Stats>>();
        for (Map<String, Map<String, Monitor.Stats>> src : maps) {
            for (Map.Entry<String, Map<String, Monitor.Stats>> e : src.entrySet()) {
                String key = e.getKey();
                Map<String, Monitor.Stats> groups = e.getValue();
                if (groups == null || groups.size() == 0) {
                    continue;
                }
                for (Map.Entry<String, Monitor.Stats> e2 : groups.entrySet()) {
                    String state = e2.getKey();
                    Monitor.Stats m = e2.getValue();
                    Map<String, Monitor.Stats> oldMap = ret.get(key);
                    if (oldMap == null) {
                        oldMap = new ConcurrentHashMap<String, Monitor.Stats>(4);
                        ret.put(key, oldMap);
                    }
                    Monitor.Stats newMonitor = oldMap.get(state);
                    if (newMonitor == null) {
                        newMonitor = new Monitor.Stats();
                        newMonitor.duration = -1;
                    }
                    // The group map is created before this check, so a key whose Stats are all
                    // null still appears with an empty group, which toJson then skips.
                    if (m == null) {
                        continue;
                    }

                    newMonitor.total += m.total;

                    if (newMonitor.duration == -1) {
                        newMonitor.duration = m.duration;
                    } else {
                        newMonitor.duration += (m.duration == -1 ? 0 : m.duration);
                    }
                    oldMap.put(state, newMonitor);
                }
            }
        }
        return ret;
    }
}
