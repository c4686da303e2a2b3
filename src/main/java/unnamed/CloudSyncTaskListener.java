package unnamed;

/**
 * Start, then one of the two outcomes; only the message differs between success and failure.
 */
public interface CloudSyncTaskListener {
    void onStart(String value);

    void onSuccess(String value);

    void onFailure(String errorMessage);
}
