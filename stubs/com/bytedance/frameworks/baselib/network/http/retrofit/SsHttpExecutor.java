// Stand-in for the network SDK's executor of enqueued calls (SsHttpExecutor): runs them on a shared pool of background threads.
package com.bytedance.frameworks.baselib.network.http.retrofit;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SsHttpExecutor implements Executor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable command) {
        POOL.execute(command);
    }
}
