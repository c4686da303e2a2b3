/*
 * Listener for per-SDK enable state changes and task results.
 */
package unnamed;

public interface ConfigListener extends BaseConfigListener{
    void onStateChanged(String sdkType, boolean isEnable, TaskResult msg);

    void onResult(TaskResult msg);
}
