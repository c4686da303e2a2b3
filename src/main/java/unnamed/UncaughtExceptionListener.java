/*
 * Callback handed the thread and the throwable of an uncaught crash.
 */
package unnamed;

public interface UncaughtExceptionListener {
    void onCrash(Thread t, Throwable e);
}
