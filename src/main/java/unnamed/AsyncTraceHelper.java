/*
 * Wraps the API 29 android.os.Trace calls that report whether tracing is on and that open or close
 * an async trace section.
 */
package unnamed;

import android.os.Trace;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(29)
final class AsyncTraceHelper {

    @DoNotInline
    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }

    /**
     * Pair with endAsync using the same name and cookie.
     */
    public static void beginAsync(@NonNull String sectionName, int cookie) {
        Trace.beginAsyncSection(sectionName, cookie);
    }

    public static void endAsync(@NonNull String sectionName, int cookie) {
        Trace.endAsyncSection(sectionName, cookie);
    }
}
