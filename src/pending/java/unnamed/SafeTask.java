/*
 * Runnable that runs LogCleaner.clean on the wrapped cleaner and hands any Exception to FileLogger
 * instead of propagating it.
 */
package unnamed;

public final class SafeTask implements Runnable {
    public final LogCleaner task;

    public SafeTask(LogCleaner cleaner) {
        this.task = cleaner;
    }

    @Override
    public final void run() {
        try {
            LogCleaner.clean(this.task);
        } catch (Exception e) {
            FileLogger.logThrowable(e);
        }
    }
}
