package unnamed;

/**
 * Ignores every session event and failure.
 */
public class NoOpListener implements SessionListener {

    @Override
    public void onSessionEvent(NoteData session, boolean isError, String msg) {

    }

    public void onFailed(NoteData session, String msg) {

    }
}
