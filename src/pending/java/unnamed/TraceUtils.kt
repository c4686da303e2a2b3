/*
 * Wraps the androidx tracing calls so sections are recorded only when tracing is allowed and the
 * platform tracer is enabled. Tracing is allowed when forced on, or when the runtime is configured
 * and the app is debuggable or shell-profileable. Callers pair each begin with its matching end.
 */
package unnamed

import android.content.pm.ApplicationInfo
import android.os.Build
import androidx.tracing.Trace
import kotlin.jvm.JvmStatic

object TraceUtils {
    @Volatile
    private var forceEnabled = false

    // True when the app is debuggable or profileable by shell
    private val debuggable = lazy {
        val info = AppRuntime.instance.context.applicationInfo
        val debuggableFlag = info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        // The shell-profileable flag is read only on Q and later; older releases count as not
        // profileable.
        val profileable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            info.isProfileableByShell
        } else false

        debuggableFlag || profileable
    }

    @JvmStatic
    fun beginAsyncSection(label: String, cookie: Int = 0) {
        if (!isTracing()) return
        Trace.beginAsyncSection(label, cookie)
    }

    @JvmStatic
    fun beginSection(label: String) {
        if (!isTracing()) return
        // Labels are cut to 127 characters before they reach the tracer.
        Trace.beginSection(StringBuilderUtils.truncate(label, 127))
    }

    @JvmStatic
    fun endAsyncSection(label: String, cookie: Int = 0) {
        if (!isTracing()) return
        Trace.endAsyncSection(label, cookie)
    }

    @JvmStatic
    fun endSection() {
        if (!isTracing()) return
        Trace.endSection()
    }

    fun isTracing(): Boolean {
        return isTraceAllowed() && Trace.isEnabled()
    }

    fun isTraceAllowed(): Boolean {
        // Because of short-circuiting, the lazy flag, which reads the app context, is evaluated
        // only once the runtime reports it is configured.
        return forceEnabled || (AppRuntime.instance.isConfigured() && isDebuggable())
    }

    private fun isDebuggable(): Boolean {
        return debuggable.value
    }
}
