/*
 * Keeps a context-info string and a settings time in a private SharedPreferences file, reached
 * through one lazily created process-wide instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

public class ContextInfoStore {
    private static final String FILE_NAME = "__ctx_info.sp";
    private static final String KEY_CONTEXT_INFO = "key_ctx_info";
    private static final String KEY_SETTINGS_TIME = "key_settings_time";
    
    private final SharedPreferences sharedPreferences;
    private static volatile ContextInfoStore instance = null;
    
    private ContextInfoStore(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field creates a single store, so only the context
     * passed on the first call picks the preferences file and later contexts are ignored.
     */
    public static  ContextInfoStore getInstance(Context context){
        if(instance == null){
            synchronized (ContextInfoStore.class) {
                if (instance == null) {
                    instance = new ContextInfoStore(context);
                }
            }
        }
        
        return instance;
    }

    /**
     * Returns the empty string when nothing has been stored yet.
     */
    public String getContextInfo() {
        if(sharedPreferences == null){
           return  "";
        } 
        
        return sharedPreferences.getString(KEY_CONTEXT_INFO, "");
    }
    
    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    public synchronized void setContextInfo(@Nullable String data) {
        sharedPreferences.edit().putString(KEY_CONTEXT_INFO, data).apply();
    }
    
    public synchronized void setSettingsTime(long settingsTime) {
        sharedPreferences.edit().putLong(KEY_SETTINGS_TIME, settingsTime).apply();
    }
}
