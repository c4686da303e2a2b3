/*
 * Callback interface with separate hooks for failure and successful completion.
 */
package unnamed;

public interface CompletionCallback {
    void onFailed();

    void onCompleted();
}
