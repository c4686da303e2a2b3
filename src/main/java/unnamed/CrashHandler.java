/*
 * Installs itself as the process-wide default uncaught-exception handler on the first getInstance
 * call. It hands each crash to every registered listener, then passes it to the handler that was
 * the default before. If there was none, it kills the process instead. The previous default is
 * captured by a field initializer, which runs before the constructor body replaces it.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArraySet;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final LazyValue<CrashHandler> HOLDER = new LazyValue<CrashHandler>() {
        @Override
        protected CrashHandler compute(Object... args) {
            return new CrashHandler();
        }
    };

    /**
     * A copy-on-write set lets listeners be added while a crash is being dispatched, and it
     * ignores a listener added twice.
     */
    private final CopyOnWriteArraySet<UncaughtExceptionListener> listeners = new
            CopyOnWriteArraySet<UncaughtExceptionListener>();
    private final Thread.UncaughtExceptionHandler defaultHandler =
            Thread.getDefaultUncaughtExceptionHandler();

    private CrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static CrashHandler getInstance() {
        return HOLDER.getValue();
    }

    private void delegateOrKill(@NonNull final Thread thread, @NonNull final Throwable throwable) {
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            try {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            } catch (final Throwable t) {
            }
        }
    }

    public void addListener(UncaughtExceptionListener l) {
        listeners.add(l);
    }


    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        for (UncaughtExceptionListener listener : listeners) {
            try {
                // A listener's own failure is swallowed so that later listeners and the delegate
                // still run.
                listener.onCrash(thread, throwable);
            } catch (final Throwable t) {
            }
        }

        delegateOrKill(thread, throwable);
    }
}
