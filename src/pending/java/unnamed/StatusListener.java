/*
 * Callback that receives one m75 status value per notification.
 */
package unnamed;

public interface StatusListener {
    void onStatus(m75 status);
}
