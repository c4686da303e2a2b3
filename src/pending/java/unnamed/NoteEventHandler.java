/*
 * Static hooks for attaching logging, monitoring, storage and page-change services to a
 * NoteController. None of them store or use their arguments, so the order of calls and repeated
 * calls make no difference.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Binding hooks; all of them are no-ops.
 */
public final class NoteEventHandler {

    public static void bindAppLogger(NoteController controller, @NonNull AppLogger appLogger) {
    }

    public static void bindEventMonitor(NoteController controller, @NonNull EventMonitorApi eventMonitor) {
    }

    public static void bindCrashMonitor(NoteController controller, @NonNull CrashMonitor crashMonitor) {
    }

    public static void bindLogService(NoteController controller, @NonNull LogService logService) {
    }

    public static void bindDataStore(NoteController controller, @NonNull DataStore dataStore) {
    }

    public static void bindPageChangeCallback(NoteController controller, PageChangeCallback callback) {
    }
}
