/*
 * Runs submitted tasks one at a time, in submission order, on a single named worker thread owned
 * by a lazily created singleton.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ApmLogStore {
    private volatile ExecutorService executor = Executors.newFixedThreadPool(1, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "Apm_Log_Bypass_Store");
        }
    });

    private static class SingletonHolder {
        static final ApmLogStore instance = new ApmLogStore();
    }

    public static ApmLogStore getInstance() {
        // Returns null while AppRuntime reports disabled, so callers must check the result before
        // calling execute.
        if (AppRuntime.isEnabled()) {
            return SingletonHolder.instance;
        }
        return null;
    }

    public void execute(Runnable runnable) {
        this.executor.submit(runnable);
    }

    private ApmLogStore() {
    }
}
