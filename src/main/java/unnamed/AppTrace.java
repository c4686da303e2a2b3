/*
 * Wraps Android tracing so app code can open and close synchronous and async trace sections and
 * ask whether tracing is on. From Q onward the async calls and the enabled check go to
 * AsyncTraceHelper. Below Q, hidden Trace methods are found by reflection once and cached in
 * static fields. The reflected async calls pass traceTag, which is only read from
 * Trace.TRACE_TAG_APP inside isTagEnabledReflect. On older releases, isEnabled therefore has to
 * run before the first async section, or the tag is still 0.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AppTrace {

    /**
     * Each cached Method is resolved on first use and then reused; these are unsynchronized static
     * fields shared by all callers.
     */
    private static Method isTagEnabledMethod;
    /**
     * Holds Trace.TRACE_TAG_APP, set only when isTagEnabledReflect first resolves its method;
     * until then it keeps the default 0.
     */
    private static long traceTag;
    private static Method asyncTraceBeginMethod;
    private static Method asyncTraceEndMethod;

    private static boolean isTagEnabledReflect() {
        try {
            if (isTagEnabledMethod == null) {
                final Field traceTagField = Trace.class.getField("TRACE_TAG_APP");
                traceTag = traceTagField.getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", long.class);
            }
            // Invoked statically with a null receiver and the Boolean result unboxed. If
            // reportReflectionError logs rather than throws, false is returned.
            return (Boolean) isTagEnabledMethod.invoke(null, traceTag);
        } catch (Exception e) {
            reportReflectionError("isTagEnabled", e);
            return false;
        }
    }

    public static void beginAsyncSection(@NonNull String sectionName, int cookie) {
        // Q and later use the public async API through AsyncTraceHelper; older releases fall back
        // to reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AsyncTraceHelper.beginAsync(sectionName, cookie);
        } else {
            asyncTraceBeginReflect(sectionName, cookie);
        }
    }

    private static void asyncTraceBeginReflect(@NonNull String sectionName, int cookie) {
        try {
            if (asyncTraceBeginMethod == null) {
                asyncTraceBeginMethod = Trace.class.getMethod("asyncTraceBegin", long.class, String.class,
                        int.class);
            }
            // The same name and cookie must reach the matching end call so the begin and end pair
            // up.
            asyncTraceBeginMethod.invoke(null, traceTag, sectionName, cookie);
        } catch (Exception e) {
            reportReflectionError("asyncTraceBegin", e);
        }
    }

    public static void beginSection(@NonNull String sectionName) {
        TraceHelper.beginSection(sectionName);
    }

    public static void endAsyncSection(@NonNull String sectionName, int cookie) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AsyncTraceHelper.endAsync(sectionName, cookie);
        } else {
            asyncTraceEndReflect(sectionName, cookie);
        }
    }

    public static void endSection() {
        TraceHelper.endSection();
    }

    private static void asyncTraceEndReflect(@NonNull String sectionName, int cookie) {
        try {
            if (asyncTraceEndMethod == null) {
                asyncTraceEndMethod =Trace.class.getMethod("asyncTraceEnd", long.class, String.class,
                int.class);
            }
            asyncTraceEndMethod.invoke(null, traceTag, sectionName, cookie);
        } catch (Exception e) {
            reportReflectionError("asyncTraceEnd", e);
        }
    }

    // Rethrows the exception thrown by the invoked method, or logs a failure to invoke it.
    private static void reportReflectionError(@NonNull String method, @NonNull Exception e) {
        // InvocationTargetException means the traced method itself threw: a RuntimeException cause
        // is rethrown as is, and any other cause is wrapped.
        if (e instanceof InvocationTargetException) {
            final Throwable target = e.getCause();
            if (target instanceof RuntimeException) {
                throw (RuntimeException) target;
            }
            throw new RuntimeException(target);
        } else {
            // In this case we were unable to invoke the reflective method at all (e.g.,
            // a NoSuchMethodException, IllegalArgumentException, or IllegalAccessException).
            // Log the error instead of crashing.
            final String message = "Unable to call " + method + " via reflection";
            Log.v("Trace", message, e);
        }
    }

    public static boolean isEnabled() {
        // Before Q the answer comes from the reflected Trace.isTagEnabled with the app tag, a call
        // that also initializes traceTag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return AsyncTraceHelper.isTraceEnabled();
        }
        return isTagEnabledReflect();
    }
}
