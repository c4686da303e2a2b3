/*
 * Lifecycle callbacks for a DownloadedFile task. Of these callbacks, only onProcess may throw a
 * checked exception.
 */
package unnamed;

public interface TaskListener {
    void onStart(DownloadedFile downloadTask);

    void onStop(DownloadedFile downloadTask);

    void onProcess(DownloadedFile downloadTask) throws Exception;

    void onCancel(DownloadedFile downloadTask);

    void onFail(DownloadedFile downloadTask);
}
