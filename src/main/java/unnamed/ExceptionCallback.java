package unnamed;

/**
 * Hears a failure of the monitoring task pools and where it happened.
 */
public interface ExceptionCallback {
    void handle(Throwable error, String where);
}
