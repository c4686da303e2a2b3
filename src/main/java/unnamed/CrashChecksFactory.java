package unnamed;

import android.content.Context;

/**
 * Builds the crash reporter's default CrashChecks, used before the app hands in its params.
 */
public class CrashChecksFactory {
    public static CrashChecks create(Context context) {
        return new CrashChecks(context, null, null);
    }
}
