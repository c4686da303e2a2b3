/*
 * Contract with a single onStop callback.
 */
package unnamed;

public interface Stoppable {
    void onStop();
}
