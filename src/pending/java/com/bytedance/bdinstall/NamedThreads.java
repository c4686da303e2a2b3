/*
 * Keeps per-name registries of executors, executor services and loopers, which registerThreads
 * fills from an ExecutorConfig, and resolves each lookup by name. An unknown name falls back to
 * one shared, lazily created default. Handlers are built on demand over the resolved looper and
 * cached per name, so runOnThread and postToCurrent either post to that looper or run inline when
 * already on it. The "current" helpers use whichever key the map's iterator yields first, so with
 * several names the choice does not follow registration order. A name should be registered before
 * its first handler lookup, because a handler cached on the fallback looper is never replaced.
 */
package com.bytedance.bdinstall;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.ExecutorConfig;
import unnamed.NullableLazyValue;
import unnamed.TraitLogger;

public class NamedThreads {

    /**
     * Keyed by caller-supplied names; ConcurrentHashMap rejects null keys, which is why every
     * getter handles a null name before touching these maps.
     */
    private static Map<String, Executor> executors = new ConcurrentHashMap<>(4);
    private static Map<String, ExecutorService> executorServices = new ConcurrentHashMap<>(4);
    private static Map<String, Looper> loopers = new ConcurrentHashMap<>(4);
    private static Map<String, Handler> handlers = new ConcurrentHashMap<>(4);

    private static final NullableLazyValue<Executor> executorHolder = new NullableLazyValue<Executor>() {
        @SuppressLint("CI_NotAllowInvokeExecutorsMethods")
        @Override
        protected Executor create(Object... objects) {
            // Core size 0 with a SynchronousQueue means tasks never wait in a queue: each execute
            // hands off to an idle thread or starts a new one without bound, and idle threads exit
            // after 10 seconds.
            return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 10, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>());
        }
    };

    private static final NullableLazyValue<ExecutorService> executorServiceHolder = new NullableLazyValue<ExecutorService>() {
        @SuppressLint("CI_NotAllowInvokeExecutorsMethods")
        @Override
        protected ExecutorService create(Object... objects) {
            // Same hand-off pool as the executor above, but idle threads are reclaimed after 5
            // seconds.
            return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 5, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>());
        }
    };

    private static final NullableLazyValue<Looper> looperHolder = new NullableLazyValue<Looper>() {
        @Override
        protected Looper create(Object... objects) {
            Looper looper;
            // If the dedicated thread cannot be started, the main looper is used instead, so
            // posted tasks then run on the UI thread.
            try {
                HandlerThread workThread = new HandlerThread("bd_install");
                workThread.start();
                looper = workThread.getLooper();
            } catch (Exception e) {
                looper = Looper.getMainLooper();
            }
            return looper;
        }
    };

    private static final NullableLazyValue<Handler> handlerHolder = new NullableLazyValue<Handler>() {
        @Override
        protected Handler create(Object... objects) {
            // Default handler, bound to the shared fallback looper.
            return new Handler(looperHolder.get());
        }
    };

    public static void runOnThread(String name, Runnable runnable) {
        // Already on the target looper: the task runs synchronously instead of queuing behind
        // pending messages.
        if (Looper.myLooper() == getLooper(name)) {
            runnable.run();
        } else {
            Handler handler = getHandler(name);
            // getHandler returns null only when no looper could be resolved; the shared default
            // handler is used then.
            if (handler == null) {
                handler = handlerHolder.get();
            }
            handler.post(runnable);
        }
    }

    /**
     * Returns null for a null or empty map, and that null routes callers to the shared defaults.
     */
    private static String firstKey(Map map) {
        if (null == map || 0 == map.size()) {
            return null;
        }
        Set<String> keys = map.keySet();
        if (null != keys && keys.size() > 0) {
            return keys.iterator().next();
        }
        return null;
    }

    public static Handler getCurrentHandler() {
        return getHandler(firstKey(handlers));
    }

    public static Handler getHandler(String name) {
        // A null name, for example from firstKey on an empty map, maps to the shared default
        // handler.
        if (null == name) {
            return handlerHolder.get();
        }
        Handler handler = handlers.get(name);
        // The first request for a name builds a handler on its resolved looper and caches it; for
        // an unregistered name that looper is the shared fallback, and the cached handler keeps
        // it.
        if (null == handler) {
            Looper looper = getLooper(name);
            if (looper != null) {
                handler = new Handler(looper);
                handlers.put(name, handler);
            } else {
                TraitLogger.error("getLooper return null");
            }
        }
        return handler;
    }

    public static Looper getLooper(String name) {
        if (name == null) {
            return looperHolder.get();
        }
        Looper looper = loopers.get(name);
        // Names with no registered looper share the default worker looper.
        if (looper == null) {
            looper = looperHolder.get();
        }
        return looper;
    }

    private static ExecutorService getExecutorService(String name) {
        if (name == null) {
            return executorServiceHolder.get();
        }
        ExecutorService e = executorServices.get(name);
        if (e == null) {
            e = executorServiceHolder.get();
        }
        return e;
    }

    private static Executor getExecutor(String name) {
        if (name == null) {
            return executorHolder.get();
        }
        Executor e = executors.get(name);
        if (e == null) {
            e = executorHolder.get();
        }
        return e;
    }

    public static void postToCurrent(Runnable task) {
        // Before any handler is cached the name is null, so the task goes to the shared default
        // looper.
        String name = firstKey(handlers);
        runOnThread(name, task);
    }

    public static void executeOnService(String name, Runnable task) {
        getExecutorService(name).execute(task);
    }

    public static void executeOnExecutor(String name, Runnable task) {
        getExecutor(name).execute(task);
    }

    /**
     * Null parts of the config are skipped, so a partial config overrides only what it sets; a
     * repeated name replaces earlier entries.
     */
    static void registerThreads(String name, ExecutorConfig info) {
        if (info == null) {
            return;
        }
        Executor executor = info.executor;
        if (executor != null) {
            executors.put(name, executor);
        }
        ExecutorService executorService = info.executorService;
        if (executorService != null) {
            executorServices.put(name, executorService);
        }
        Looper looper = info.looper;
        if (looper != null) {
            loopers.put(name, looper);
        }
    }


    public static <T> Future<T> submitTo(String name, Callable<T> callable) {
        return getExecutorService(name).submit(callable);
    }

    public static <T> Future<T> submitToCurrent(Callable<T> task) {
        // Uses the first key of executorServices, or the shared service when none is registered.
        return submitTo(firstKey(executorServices), task);
    }

}
