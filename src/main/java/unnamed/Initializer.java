/*
 * Interface for components that take a Context, start, and receive parameters.
 */
package unnamed;

import android.content.Context;

public interface Initializer {
    void init(Context context);

    boolean isOnlyMainProcess();

    void start();

    void notifyParams(NotifyParams notifyParams);
}
