package unnamed;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * 工具类，用来通过 {@link Handler} 构造 {@link Executor}。
 */
public final class HandlerExecutors {

    /**
     * Runs each command by posting it to the wrapped handler's looper.
     */
    private static class HandlerExecutor implements Executor {
        private final Handler handler;

        HandlerExecutor(@NonNull Handler handler) {
            this.handler = Preconditions4.checkNotNull(handler);
        }

        @Override
        public void execute(@NonNull Runnable command) {
            // post returns false when the handler's looper is quitting. That is turned into the
            // rejection the Executor contract uses.
            if (!this.handler.post(Preconditions4.checkNotNull(command))) {
                throw new RejectedExecutionException(this.handler + " is shutting down");
            }
        }
    }

    /**
     * Each call wraps the handler in a new executor, and a null handler is rejected by the
     * precondition check.
     */
    @NonNull
    public static Executor fromHandler(@NonNull Handler handler) {
        return new HandlerExecutor(handler);
    }
}
