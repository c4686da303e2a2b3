/*
 * Provides a Runnable whose run method does nothing when invoked.
 */
package unnamed;

class RunnableTask implements Runnable {

    public void run() {
    }
}
