package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import org.json.JSONObject;

/**
 * Process facts the crash reporter records: whether the app is in the background, the process
 * name and id, and whether this process keeps the process track.
 */
public final class CrashContextUtils {
    /** Only the main process keeps the process track files. */
    public static boolean shouldTrackProcess(Context context) {
        return context != null && ProcessNameUtils.isMainProcess(context);
    }

    public static boolean isBackground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static void appendContextInfo(Context context, JSONObject target) {
        JsonUtils.putIfNotNull(target, "process_name", ProcessNameUtils.getProcessName(context));
        JsonUtils.putIfNotNull(target, "pid", android.os.Process.myPid());
        JsonUtils.putIfNotNull(target, "is_background", isBackground(context));
    }
}
