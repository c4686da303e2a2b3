/*
 * Installs a looper message observer once, on the main thread, that wraps dispatched messages in
 * trace sections labelled from the message text. installTracing either calls installTracer
 * directly or posts it to the main looper. Installation needs trace permission and the
 * papa_trace_main_thread resource flag, which is read only once TraceSetup is initialized.
 * Callbacks alternate, opening and then closing a section, and share that state through a
 * BooleanRef.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.squareup.papa.safetrace.R
import kotlin.jvm.internal.Ref

object MainThreadTracer {

    @Volatile
    private var installed = false

    fun installTracing() {
        val mainLooper = Looper.getMainLooper()

        if (mainLooper === Looper.myLooper()) {
            installTracer()
        } else {
            val mainHandler = Handler(mainLooper)
            mainHandler.post { installTracerTask() }
        }
    }

    private fun installTracerTask() {
        installTracer()
    }

    // Opens a section for a dispatched message and closes it on the following callback.
    private fun onTraceMessage(currentlyTracing: Ref.BooleanRef, messageAsString: String, trace: Boolean) {
        if (currentlyTracing.element) {
            currentlyTracing.element = false
            TraceUtils.endSection()
        } else if (TraceUtils.isTracing() && trace) {

            if(!messageAsString.startsWith("android.view.Choreographer\$FrameDisplayEventReceiver")) {
                val sectionName = TraceSetup.messageLabeler().label(messageAsString)

                TraceUtils.beginSection(sectionName)
                currentlyTracing.element = true
            }
        }
    }

    private fun installTracer() {
        if (installed || !TraceUtils.isTraceAllowed()) {
            return
        }
        if (shouldTrace()) {
            // installed is set only when tracing is enabled, so a call that found the resource
            // flag false or TraceSetup uninitialized can succeed on a later call.
            installed = true
            val currentlyTracing = Ref.BooleanRef()
            val tracer = LooperMessages.INSTANCE
            tracer.addObserver { message, trace ->
                onTraceMessage(currentlyTracing, message, trace)
            }
        }
    }

    private fun shouldTrace(): Boolean {
        val tracer = TraceSetup

        if (tracer.isInitialized()) {
            val context = tracer.context()
            return context.getResources().getBoolean(R.bool.papa_trace_main_thread)
        } else {
            return false
        }
    }



}
