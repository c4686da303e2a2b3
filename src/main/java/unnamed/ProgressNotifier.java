package unnamed;

/**
 * Told of each step of a note sync: a server round trip of NoteSyncTask and the start and end of
 * each image upload or download it hands to ThreadExecutorManager.
 */
public final class ProgressNotifier implements CloudSyncTaskListener {
    public static final ProgressNotifier INSTANCE = new ProgressNotifier();

    private ProgressNotifier() {
    }

    public void onProgress() {
        NotesLog.logDebug("NoteTask", "sync progress");
    }

    @Override
    public void onStart(String value) {
        NotesLog.logDebug("NoteTask", "image task start " + value);
        onProgress();
    }

    @Override
    public void onSuccess(String value) {
        NotesLog.logDebug("NoteTask", "image task done " + value);
        onProgress();
    }

    @Override
    public void onFailure(String errorMessage) {
        NotesLog.logDebug("NoteTask", "image task failed " + errorMessage);
        onProgress();
    }
}
