/*
 * Signals completion through one callback method that takes no arguments.
 */
package unnamed;

public interface Callback2 {
    void onComplete();
}
