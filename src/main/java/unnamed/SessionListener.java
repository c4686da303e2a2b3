/*
 * Callbacks for session events carrying note data, and for time changes keyed by note id.
 */
package unnamed;

public interface SessionListener {
    void onSessionEvent(NotesData noteData, boolean startEdit, String keyword);

    void onTimeChanged(long noteId, boolean b);
}
