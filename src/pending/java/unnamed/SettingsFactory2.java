/*
 * Single entry point for reading push settings, split by interface. ISettings types go to a
 * SettingsManager, and ILocalSettings types go to a LocalSettingsProvider backed by the storage
 * that getStorage returns. Before dispatching, getSettings enforces process rules driven by three
 * static flags that other code must set. Reads on the main process's main thread before
 * mainProcessStarted are logged, or rejected under strictSettingsCheck. Reads in a process whose
 * name ends with ":smp" throw until allowReadSettings is true.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.push.settings.ILocalSettings;
import com.bytedance.push.settings.ISettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFactory2 {
    private static final com.bytedance.push.settings.storage.OooOO0 storage = new com.bytedance.push.settings.storage.OooOO0();
    private static final LocalSettingsProvider localSettingsFactory = new LocalSettingsProvider(storage);
    private static final SettingsManager settingsFactory = new SettingsManager();
    public static boolean allowReadSettings = false;
    public static boolean mainProcessStarted = false;
    public static boolean strictSettingsCheck = false;

    public static SettingsFactory getStorage() {
        return storage;
    }

    public static <T> T getSettings(Context context, Class<T> tClass) {
        String processName = ProcessNameLookup.getCurrentProcessName(context);
        // The main process is the one named after the package, and this check applies only on the
        // main looper.
        if (!mainProcessStarted && TextUtils.equals(processName, context.getPackageName()) && Looper.myLooper() == Looper.getMainLooper()) {
            if (strictSettingsCheck) {
                throw new RuntimeException("not allow read settings on main process before start!!");
            }
            SettingsLogger.getInstance().e("not allow read settings on main process before start:" + Log.getStackTraceString(new Throwable()));
        } else if (!allowReadSettings && !TextUtils.isEmpty(processName) && processName.endsWith(":smp")) {
            // Builds a JSON with error type 2 and each stack frame's class, file, method and line
            // before throwing.
            JSONObject invalidParam = new JSONObject();
            try {
                invalidParam.put("error_type", 2);
                JSONArray stackTrace = new JSONArray();
                for (StackTraceElement element : new Throwable().getStackTrace()) {
                    JSONObject detail = new JSONObject();
                    detail.put("class_name", element.getClassName());
                    detail.put("file_name", element.getFileName());
                    detail.put("method_name", element.getMethodName());
                    detail.put("line_number", element.getLineNumber());
                    stackTrace.put(detail);
                }
                invalidParam.put("stack_trace", stackTrace.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            throw new RuntimeException("read settings on smp before allowReadSettings is true,it will make process isolation failed !!");
        }
        // A class implementing both interfaces is served as ISettings, since that check comes
        // first.
        if (ISettings.class.isAssignableFrom(tClass)) {
            return (T) settingsFactory.getSettings(context, (Class<? extends ISettings>) tClass);
        }
        if (ILocalSettings.class.isAssignableFrom(tClass)) {
            return localSettingsFactory.create(context, tClass);
        }
        throw new IllegalArgumentException("tClass must be child of ISettings or ILocalSettings");
    }
}
