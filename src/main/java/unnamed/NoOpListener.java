/*
 * Implements SessionListener with empty methods, so every session event, failure and time change
 * it receives is discarded.
 */
package unnamed;

public class NoOpListener implements SessionListener {

    @Override
    public void onSessionEvent(NotesData session, boolean isError, String msg) {

    }

    public void onFailed(NotesData session, String msg) {

    }

    @Override
    public void onTimeChanged(long id, boolean flag) {

    }
}
