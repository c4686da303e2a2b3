/*
 * Forwards error reports to a single pluggable listener held by a lazily created singleton, and
 * makes failures loud in debug or local-test runs. setListener stores the listener and then
 * registers a handler with the task manager, so exceptions caught by the scheduler reach the same
 * listener. Both ensureNotReachHere paths report each key at most once per process, using a shared
 * set, and prefix the key with "apm_".
 */
package unnamed;

import android.util.Log;

import java.util.HashSet;

public class ApmErrorReporter {

    private ErrorListener listener;
    /**
     * Holds keys already passed to the listener; a repeated key is not reported again, but the
     * debug handling below still runs for it.
     */
    private HashSet<String> reportedKeys = new HashSet<>();

    public static ApmErrorReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void registerCallback() {
        // The callback reads the listener field when it fires, so it uses whatever listener is
        // current at that moment.
        TaskScheduler3.getTaskManager().addErrorHandler(new ExceptionCallback() {
            @Override
            public void handle(Throwable error, String message) {
                if (listener != null) {
                    listener.onError(error, message);
                }
            }
        });
    }

    public void reportError(Throwable t, String message) {
        // Listener failures are swallowed so that reporting an error can never itself throw into
        // the caller.
        try {
            if (listener != null) {
                listener.onError(t, message);
            }
        } catch (Throwable e) {
            //ignore
        }

        // In debug or local-test runs the original error is rethrown wrapped, so the caller
        // crashes even after the report was sent.
        if (AppRuntime.isDebugEnabled() || AppRuntime.isLocalTest()) {
            throw new RuntimeException(t);
        }
    }

    public void ensureNotReachHereSimple(String errKey) {
        //上报
        if (listener != null && !reportedKeys.contains(errKey)) {
            reportedKeys.add(errKey);
            listener.ensureNotReachHere("apm_" + errKey);
        }

        //Debug处理
        if (AppRuntime.isDebugEnabled()) {
            Log.e("apm_", "ensureNotReachHere", new RuntimeException(errKey));
            // Debug runs log the key with a stack trace and then end the process, so an
            // unreachable path surfaces at once.
            System.exit(1);
        }
    }

    public void ensureNotReachHereWithError(Throwable e, String errKey) {
        if (listener != null && !reportedKeys.contains(errKey)) {
            reportedKeys.add(errKey);
            listener.ensureNotReachHere(e, "apm_" + errKey);
        }

        if (AppRuntime.isDebugEnabled()) {
            e.printStackTrace();
        }
    }

    public void setListener(ErrorListener listener) {
        this.listener = listener;
        registerCallback();
    }

    public interface ErrorListener {
        void onError(Throwable err, String message);

        void ensureNotReachHere(String errKey);

        void ensureNotReachHere(Throwable e, String errKey);
    }

    private ApmErrorReporter() {

    }

    private static class SingletonHolder {
        private static final ApmErrorReporter INSTANCE = new ApmErrorReporter();
    }
}
