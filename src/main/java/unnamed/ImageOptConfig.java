/*
 * Keeps one process-wide copy of four image-optimization settings, mirrored in the private
 * SharedPreferences file "image_opt_table". getInstance builds the instance once and loads the
 * stored values. updateSettings persists whichever JSON values differ, then replaces the in-memory
 * copy. Errors in either path are printed and swallowed, so callers never see an exception.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * 图片优化配置
 */
public class ImageOptConfig {
    private static volatile ImageOptConfig instance;
    private static volatile SharedPreferences preferences;
    private static final Object lock = new Object();

    private volatile int imageOptSwitch;
    private volatile long blackInterval;
    private volatile int failedTimes;
    private volatile int limitCount;
    private volatile Context appContext;

    private ImageOptConfig(Context context){
        if(context != null) {
            appContext = context.getApplicationContext();
        }
        loadSettings();
    }

    /**
     * Double-checked locking means only the first call's context is used and later contexts are
     * ignored. A null context leaves appContext null, so loading throws inside loadSettings, the
     * error is caught, and every setting stays 0.
     */
    public static ImageOptConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ImageOptConfig(context);
                }
            }
        }
        return instance;
    }

    public static ImageOptConfig peekInstance(){
        return instance;
    }


    /**
     * 获取SharedPreferences
     */
    private SharedPreferences getPreferences(){
        // Cached in a static field shared by all callers, so only the first lookup needs
        // appContext.
        if(preferences == null){
            preferences = appContext.getSharedPreferences("image_opt_table",Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * 在SP加载配置信息
     */
    private void loadSettings(){
        try {
            SharedPreferences sp = getPreferences();
            imageOptSwitch = sp.getInt("image_opt_switch",0);
            blackInterval = sp.getLong("image_opt_black_interval",0);
            failedTimes = sp.getInt("image_opt_failed_times",0);
            limitCount = sp.getInt("image_opt_limit_count",0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新配置信息
     */
    public void updateSettings(JSONObject json){
        try {
            // A null or empty object returns early, leaving both stored and in-memory values
            // untouched.
            if(json==null || json.length()<=0){
                return;
            }

            // Absent keys read as 0, so a partial update resets the rest. For example,
            // {"image_opt_switch":1} also sets the interval, failed times and limit count to 0.
            int newSwitch = json.optInt("image_opt_switch",0);
            long newBlackInterval = json.optLong("image_opt_black_interval",0);
            int newFailedTimes = json.optInt("image_opt_failed_times",0);
            int newLimitCount = json.optInt("image_opt_limit_count",0);

            SharedPreferences.Editor edit = getPreferences().edit();
            if(newSwitch != imageOptSwitch){
                edit.putInt("image_opt_switch",newSwitch);
            }
            if(newBlackInterval != blackInterval){
                edit.putLong("image_opt_black_interval",newBlackInterval);
            }
            if(newFailedTimes != failedTimes){
                edit.putInt("image_opt_failed_times",newFailedTimes);
            }
            if(newLimitCount != limitCount){
                edit.putInt("image_opt_limit_count",newLimitCount);
            }
            // apply() writes asynchronously. The fields are assigned only after this call, so an
            // exception earlier in the method keeps the old in-memory values.
            edit.apply();

            imageOptSwitch = newSwitch;
            blackInterval = newBlackInterval;
            failedTimes = newFailedTimes;
            limitCount = newLimitCount;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
