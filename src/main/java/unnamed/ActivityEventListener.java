package unnamed;

/**
 * Listener of the activity events the crash reporter's lifecycle tracker records.
 */
public interface ActivityEventListener {
}
