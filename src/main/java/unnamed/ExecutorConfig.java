/*
 * Plain holder for an executor, an executor service and a looper; every field is public and starts
 * as null.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 自定义线程配置。
 */
public class ExecutorConfig {
    public Executor executor;
    public ExecutorService executorService;
    public Looper looper;
}
