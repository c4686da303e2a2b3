/*
 * Reads and writes named SharedPreferences files opened in private mode through one helper,
 * getPrefs, which falls back to device-protected storage on API 24+ when opening fails. Reads run
 * on the calling thread and return fresh copies: typed maps filtered by value type, a sorted set
 * copy, or a JSON object parsed from a stored string. Every write, including removals and the full
 * replacement, is wrapped in a Runnable handed to ScheduledTasks.submit. A read issued right after
 * a write therefore sees the new value only once that task has run.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONException;
import org.json.JSONObject;

public class AbTestPrefs {
  public static void replaceAll(final Context context, final String prefsName, final Map<String, String> map) {
    ScheduledTasks.submit(new Runnable() {
          public void run() {
            // Clears the file with its own apply first, then puts every map entry through the same
            // editor and applies again; an empty map leaves the file empty.
            SharedPreferences.Editor editor = AbTestPrefs.getPrefs(context, prefsName).edit();
            editor.clear().apply();
            for (String key : map.keySet())
              editor.putString(key, map.get(key)); 
            editor.apply();
          }
        });
  }
  
  public static Map<String, Integer> getIntMap(Context context, String prefsName) {
    SharedPreferences sharedPreferences = getPrefs(context, prefsName);
    ConcurrentHashMap<String, Integer> concurrentHashMap = new ConcurrentHashMap<>();
    // getAll holds values of every stored type; entries whose value isn't an Integer, such as
    // strings, longs or sets, are skipped, so a key saved with putString never appears here.
    for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
      if (entry.getValue() instanceof Integer)
        concurrentHashMap.put(entry.getKey(), (Integer)entry.getValue()); 
    } 
    return concurrentHashMap;
  }
  
  public static Map<String, String> getStringMap(Context context, String prefsName) {
    SharedPreferences sharedPreferences = getPrefs(context, prefsName);
    ConcurrentHashMap<String, String> concurrentHashMap = new ConcurrentHashMap<>();
    for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
      if (entry.getValue() instanceof String)
        concurrentHashMap.put(entry.getKey(), (String)entry.getValue()); 
    } 
    return concurrentHashMap;
  }
  
  public static JSONObject getJsonObject(Context context, String prefsName, String key) {
    try {
      // A missing key yields the empty string, which org.json rejects with a JSONException, so
      // both a missing key and malformed text come back as an empty JSONObject.
      String text = getPrefs(context, prefsName).getString(key, "");
      return new JSONObject(text);
    } catch (JSONException jSONException) {
      return new JSONObject();
    } 
  }
  
  public static String getString2(Context context, String prefsName, String key) {
    return getPrefs(context, prefsName).getString(key, "");
  }
  
  /**
   * If opening fails, API 24+ retries in device-protected storage, which
   * is a separate file, so values written there are not seen by normal storage. Below 24 the
   * failure is rethrown.
   */
  private static SharedPreferences getPrefs(Context context, String prefsName) {
    try {
      return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    } catch (Exception exception) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        throw new RuntimeException("abtest SharedPreferences :" + prefsName); 
      return context.createDeviceProtectedStorageContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    } 
  }
  
  public static Set<String> getStringSet2(Context context, String prefsName, String key) {
    SharedPreferences sharedPreferences = getPrefs(context, prefsName);
    // The stored set is copied into a ConcurrentSkipListSet in natural string order, so callers
    // can change the result without touching the set held by SharedPreferences; a missing key
    // gives an empty set.
    return new ConcurrentSkipListSet<>(sharedPreferences.getStringSet(key, new ConcurrentSkipListSet<String>()));
  }
  
  public static void remove2(final Context context, final String prefsName, final String key) {
    ScheduledTasks.submit(new Runnable() {
          public void run() {
            AbTestPrefs.getPrefs(context, prefsName).edit().remove(key).apply();
          }
        });
  }
  
  public static void putInt2(final Context context, final String prefsName, final String key, final int value) {
    ScheduledTasks.submit(new Runnable() {
          public void run() {
            AbTestPrefs.getPrefs(context, prefsName).edit().putInt(key, value).apply();
          }
        });
  }
  
  public static void putJson(final Context context, final String prefsName, final String key, final JSONObject value) {
    ScheduledTasks.submit(new Runnable() {
          public void run() {
            AbTestPrefs.getPrefs(context, prefsName).edit().putString(key, value.toString()).apply();
          }
        });
  }
  
  public static void putString2(final Context context, final String prefsName, final String key, final String value) {
    ScheduledTasks.submit(new Runnable() {
          public void run() {
            // A null value removes the key instead of storing null, so a later getString2 returns
            // the empty-string default.
            if (value == null) {
              AbTestPrefs.getPrefs(context, prefsName).edit().remove(key).apply();
            } else {
              AbTestPrefs.getPrefs(context, prefsName).edit().putString(key, value).apply();
            } 
          }
        });
  }
  
  public static void putStringSet2(final Context context, final String prefsName, final String key, final Set<String> value) {
    ScheduledTasks.submit(new Runnable() {
          public void run() {
            AbTestPrefs.getPrefs(context, prefsName).edit().putStringSet(key, value).apply();
          }
        });
  }
}
