/*
 * A package-private Runnable whose run method returns immediately without doing any work.
 */
package unnamed;

 class StorageMonitorTask implements Runnable {
    @Override
    public void run() {
    }
}
