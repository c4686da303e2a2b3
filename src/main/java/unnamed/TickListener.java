/*
 * Callback that receives each tick's uptime in milliseconds, plus a reset hook.
 */
package unnamed;

public interface TickListener {
    void tick(long uptimeMillis);

    void reset();
}
