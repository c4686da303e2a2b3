/*
 * A Runnable whose run does nothing, usable as a no-op task.
 */
package unnamed;

class EmptyRunnable implements Runnable {
    @Override
    public void run() {
    }
}
