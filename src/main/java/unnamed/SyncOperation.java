/*
 * Abstract sync back end: credentials are set, login and file uploads report their result through
 * FinishCallback, and start and cancel control the operation.
 */
package unnamed;

import java.util.List;

public abstract class SyncOperation {

    public abstract void setCredentials(String userAccount, String password);

    public abstract void requestLogin(FinishCallback callback);

    public abstract void uploadFiles(List<String> filePaths, FinishCallback callback);

    public abstract void start();

    public abstract void cancel();

    public interface FinishCallback {
        public void onFinish(boolean isSuccess, String message);
    }
}
