package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * Decides, for the Application.onCreate hooks, whether this process sets the app up. The push
 * service's own processes (names ending in ":push" or ":pushservice") only run the push SDK and
 * skip it; every other process of the app sets up.
 */
public class ProcessFilter {
    public static boolean shouldInitialize(Context context) {
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        return name == null || !(name.endsWith(":push") || name.endsWith(":pushservice"));
    }
}
