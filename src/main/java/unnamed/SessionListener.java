package unnamed;

/**
 * Callbacks for session events and for time changes.
 */
public interface SessionListener {
    void onSessionEvent(NotesData noteData, boolean b, String str);

    void onTimeChanged(long j, boolean b);
}
