/*
 * Provides a lazily created process-wide singleton that keeps a call counter and at most one
 * captured stack trace, plus a helper that gathers a class's declared methods by name. recordCall
 * and getThrowable share the counter and trace under the instance lock, so a reader sees either
 * null or the captured Throwable.
 */
package app.root.probe;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ThrottledTracer {
    /**
     * Volatile lets other threads see a fully constructed instance once the double-checked path
     * below publishes it.
     */
    private static volatile ThrottledTracer instance = null;
    private int callCount = 0;
    private Throwable lastThrowable = null;

    private ThrottledTracer() {}

    /**
     * The outer check skips locking after creation, and the inner check stops two racing threads
     * from both constructing an instance.
     */
    public static ThrottledTracer getInstance() {
        if (instance == null) {
            synchronized (ThrottledTracer.class) {
                if (instance == null) {
                    instance = new ThrottledTracer();
                }
            }
        }
        return instance;
    }

    public List<Method> findMethodsByName(Class<?> clazz, String methodName) {
        ArrayList<Method> targets = new ArrayList<>();

        if (TextUtils.isEmpty(methodName)) {
            return targets;
        }

        // getDeclaredMethods skips inherited methods, so every overload with this exact name is
        // returned, and only those declared on clazz itself.
        Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            if (method != null && method.getName().equals(methodName)) {
                targets.add(method);
            }
        }

        return targets;
    }

    public synchronized Throwable getThrowable() {
        return lastThrowable;
    }

    // Captures a single stack trace once more than 30 calls have been counted.
    public synchronized void recordCall() {
        // The post-increment compares the old value, so the 31st call sees 30, resets the counter
        // and captures the trace; after that lastThrowable is non-null and the counter stops
        // moving.
        if ((lastThrowable == null) && (callCount++ >= 30)) {
            callCount = 0;
            lastThrowable = new Throwable();
        }
    }
}
