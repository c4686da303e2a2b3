/*
 * Tracks A/B experiment exposures against a saved mapping from flight id to vid, keeping both in
 * private SharedPreferences files. A lazily created singleton loads the saved mapping when it is
 * built. updateVidInfo replaces and saves the mapping and drops exposure records that no longer
 * match it. recordExposure saves the current vid for a flight id when it differs from the stored
 * one. The static flags, timing values and reported-key set are shared across the process and are
 * set apart from the instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AbTestManager2 {

    public static final int MODE_DEFAULT = 0;

    /**
     * Only the presence of a key matters; the stored values are ignored.
     */
    private static ConcurrentHashMap reportedKeys = new ConcurrentHashMap();
    /**
     * Last exposure time in milliseconds per flight id, written on every recordExposure call even
     * when no vid mapping is loaded.
     */
    private static ConcurrentHashMap exposureTimes = new ConcurrentHashMap();
    private static ConfigProvider4 callback;

    private static volatile AbTestManager2 instance;

    /**
     * 当前是否开启埋点功能，默认是false
     */
    private static volatile boolean enabled = false;

    /**
     * 维护vid Info的sp
     */
    private SharedPreferences vidPrefs;

    /**
     * 维护每个实验对应是实验命中的sp
     */
    private SharedPreferences exposedPrefs;
    private SharedPreferences.Editor exposedEditor;

    private static volatile boolean ready;

    /**
     * 开始time，如果不设置，将是首次获取耗时的时间
     */
    private static volatile long startTime = -1;
    private static volatile long elapsedTime = -1;

    /**
     * Parsed flight-id-to-vid mapping; it stays null if nothing was saved or the saved text is not
     * valid JSON, and then recordExposure stores nothing.
     */
    private JSONObject vidInfo;

    private SharedPreferences localExposedPrefs;
    private SharedPreferences.Editor localExposedEditor;

    private AbTestManager2(Context context) {
        vidPrefs = context.getSharedPreferences("__ab_vid_info.sp", Context.MODE_PRIVATE);
        exposedPrefs = context.getSharedPreferences("__ab_exposed_info.sp", Context.MODE_PRIVATE);
        localExposedPrefs = context.getSharedPreferences("__ab_local_exposed_info.sp",Context.MODE_PRIVATE);
        localExposedEditor = localExposedPrefs.edit();
        exposedEditor = exposedPrefs.edit();
        String vid = vidPrefs.getString("key_vid_info", "");
        if (!TextUtils.isEmpty(vid)){
            try {
                vidInfo = new JSONObject(vid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置当前是否开启埋点功能
     */
    public static void setEnabled(boolean enabled) {
        AbTestManager2.enabled = enabled;
    }

    /**
     * Double-checked locking on the volatile field, so only the first caller's Context builds the
     * instance and later arguments are ignored.
     */
    public static AbTestManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (AbTestManager2.class) {
                if (instance == null) {
                    instance = new AbTestManager2(context);
                }
            }
        }
        return instance;
    }

    public static long getElapsedTime() {
        // If setStartTime was never called, the first call fixes the start and returns 0; for
        // example, a start of 1000 and a current time of 1250 give 250.
        if (startTime < 0) {
            startTime = System.currentTimeMillis();
        }
        elapsedTime = System.currentTimeMillis() - startTime;
        return elapsedTime;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void registerReporter(EventLogger4 reporter) {
    }

    public static boolean markReported(String key) {
        // Returns true only on the first call for a key while enabled; a disabled call records
        // nothing, so the key can still be marked later.
        if (enabled && !reportedKeys.containsKey(key)) {
            reportedKeys.put(key, "");
            return true;
        }
        return false;
    }

    public static void setCallback(ConfigProvider4 callback) {
        AbTestManager2.callback = callback;
    }

    /**
     * 记录实验命中状态
     */
    public void recordExposure(String flightId) {
        long current = System.currentTimeMillis();
        exposureTimes.put(flightId, current);
        if (vidInfo != null) {
            // Re-checked under the instance lock, which updateVidInfo also holds while it replaces
            // the mapping.
            synchronized (this) {
                if (vidInfo != null) {
                    long vid = vidInfo.optLong(flightId);
                    // optLong gives 0 for a missing or non-numeric key, so flights without a
                    // positive vid store nothing.
                    if (vid <= 0 ) return;
                    if (!exposedPrefs.contains(flightId)){
                        exposedEditor.putString(flightId, String.valueOf(vid)).apply();
                    } else {
                        try {
                            // A saved value that doesn't parse throws; the error is printed and
                            // the entry is left unchanged.
                            long currentVid = Long.parseLong(exposedPrefs.getString(flightId, "0"));
                            if (vid != currentVid){
                                exposedEditor.putString(flightId, String.valueOf(vid)).apply();
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新vid信息，并且比对 key 是否变化，变化的话清除之前的实验vid记录
     */
    public synchronized void updateVidInfo(@NonNull JSONObject vidInfo) {
        this.vidInfo = vidInfo;
        // 保存vidinfo
        vidPrefs.edit().putString("key_vid_info", vidInfo.toString()).apply();

        // 对比本地保存的实验key，如果vid信息中不包含对应的实验key或vid不一致，则清除本地的记录
        Map<String, ?> exposedMap = exposedPrefs.getAll();
        // Removals are only queued on the shared editor here and are committed together by the
        // single apply() after the loop.
        for (String key: exposedMap.keySet()){
            if (!this.vidInfo.has(key)){
                exposedEditor.remove(key);
            } else {
                try {
                    long vid = vidInfo.optLong(key);
                    // Example: a saved "42" against a new vid of 43 removes the record, while a
                    // matching 42 keeps it.
                    long currentVid = Long.parseLong(exposedPrefs.getString(key, "0"));
                    if (vid != currentVid){
                        exposedEditor.remove(key);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        exposedEditor.apply();
    }

    /**
     * 设置埋点ready
     * @param ready  ready状态
     */
    public static void setReady(boolean ready) {
        AbTestManager2.ready = ready;
    }

    /**
     * 设置开始time
     * @param timeMillis  开始时间
     */
    public static void setStartTime(long timeMillis) {
        AbTestManager2.startTime = timeMillis;
    }
}
