/*
 * Abstract authentication task whose subclasses report each authenticate or authenticateAll
 * outcome through FinishCallback as a success flag and a message.
 */
package unnamed;

import java.util.List;

public abstract class AuthTask {
    public abstract void authenticate(FinishCallback finishCallback);

    public abstract void authenticateAll(List<String> list, FinishCallback finishCallback);

    public abstract void cancel();

    public abstract void release();

    public abstract void start(String key, String value);

    public interface FinishCallback {
        void onFinish(boolean success, String message);
    }
}
