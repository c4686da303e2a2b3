/*
 * Keeps one process-wide instance that, when first built, resolves the Application, asks a
 * ProcessLock whether this is the main process, and creates and starts a CollectorCallback with
 * that result. getDelegate builds an AppInfoCollector on first use over the same Application and
 * callback.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SharedInitializer {
    private Application application;
    private boolean isMainProcess;
    private ProcessLock processLock = new ProcessLock("process.lock");
    private final CollectorCallback bootstrap;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private static volatile SharedInitializer instance = null;

    private SharedInitializer(Context context) {
        // Any other context, such as an Activity, is replaced by its application context.
        if (context instanceof Application) {
            application = (Application) context;
        } else {
            application = (Application) context.getApplicationContext();
        }

        isMainProcess = processLock.isMainProcess(application);

        bootstrap = new CollectorCallback(application, isMainProcess);
        bootstrap.start();
    }

    /**
     * Double-checked locking on the volatile field builds the instance once; contexts passed on
     * later calls are ignored.
     */
    public static SharedInitializer getInstance(Context c) {
        if (instance == null) {
            synchronized (SharedInitializer.class) {
                if (instance == null) {
                    instance = new SharedInitializer(c);
                }
            }
        }

        return instance;
    }

    private AppInfoCollector delegate;

    public AppInfoCollector getDelegate() {
        if (delegate == null) {
            delegate = new AppInfoCollector(application, bootstrap);
        }
        return delegate;
    }
}
