/*
 * Callback extending CancelHandle that is told through onReady when ready.
 */
package unnamed;

public interface ReadyListener extends CancelHandle {
    void onReady();
}
