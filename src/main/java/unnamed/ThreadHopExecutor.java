/*
 * Executor wrapper that refuses to run a command on the thread that submitted it. Each command is
 * wrapped in a SameThreadGuard holding the submitting thread. If the delegate runs it inline, the
 * guard records an InlineExecutionRejectedException instead of running the command. execute
 * rethrows that exception once the delegate returns.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ThreadHopExecutor implements Executor {

    private final Executor delegate;

    public ThreadHopExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        Thread sourceThread = Thread.currentThread();
        SameThreadGuard guard = new SameThreadGuard(command, sourceThread);
        delegate.execute(guard);

        if (guard.error != null) {
            throw guard.error;
        }

        // Clearing the owner afterwards lets a later run on the submitting thread go ahead.
        guard.owner = null;
    }

    private static final class SameThreadGuard implements Runnable {
        private final Runnable runnable;
        private Thread owner;
        private InlineExecutionRejectedException error;

        private SameThreadGuard(Runnable runnable, Thread owner) {
            this.runnable = runnable;
            this.owner = owner;
        }

        @Override
        public void run() {
            if (Thread.currentThread() == owner) {
                error = new InlineExecutionRejectedException();
                return;
            }
            runnable.run();
        }
    }
}
