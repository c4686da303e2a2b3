/*
 * Starts a new thread for each task, catching any Throwable the task throws and printing its stack
 * trace so it does not propagate to the thread.
 */
package unnamed;

public class AsyncRunner {
    public static void runInBackground(final Runnable r) {
        Runnable safeRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        Thread t = new Thread(safeRunnable);
        t.start();
    }
}
