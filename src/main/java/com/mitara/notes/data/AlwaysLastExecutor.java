/*
 * Runs tasks on one background thread, and each new task cancels the previously submitted one,
 * interrupting it if running, so only the latest request is meant to finish.
 */
package com.mitara.notes.data;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AlwaysLastExecutor implements Executor {
    private Future<?> mFuture;
    private ExecutorService mCurrentExecutor;
    public AlwaysLastExecutor() {
        mCurrentExecutor = Executors.newSingleThreadExecutor();
    }
    @Override
    public synchronized void execute(Runnable command) {
        if (mFuture != null && !mFuture.isCancelled()) {
            // This has no effect if the previous task has already completed.
            mFuture.cancel(true);
        }
        mFuture = mCurrentExecutor.submit(command);
    }

}
