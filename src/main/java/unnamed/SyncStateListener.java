/*
 * Callbacks reporting sync start, progress, cancellation and success by operation type.
 */
package unnamed;

public interface SyncStateListener {
    public void onStart(int operateType);

    public void onProgress(int progress, int maxSize);

    public void onCancel(int operateType);

    public void onSuccess(int operateType);
}
