/*
 * Callback that reports a switch between active and inactive, with a message.
 */
package unnamed;

public interface StatusListener2 {

    void onStatusChanged(boolean isActive, String msg);
}
