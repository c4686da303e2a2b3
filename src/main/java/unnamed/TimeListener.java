/*
 * Receives the current time in milliseconds, which AsyncEventManager2 passes on each timer tick.
 */
package unnamed;

public interface TimeListener {
    void onTimeEvent(long timeMillis);
}
