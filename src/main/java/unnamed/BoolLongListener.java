/*
 * Callback that takes a status flag and a timeout in seconds.
 */
package unnamed;

public interface BoolLongListener {
    
    void onEvent(boolean status, long timeoutSec);
}
