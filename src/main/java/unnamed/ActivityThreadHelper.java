/*
 * Finds the process's android.app.ActivityThread object and its "mH" handler through reflection,
 * and caches each result in a static field so later calls skip the lookup.
 * getCurrentActivityThread and fetchCurrentActivityThread both fill the shared
 * currentActivityThread field while holding the class monitor. Only getCurrentActivityThread falls
 * back to running the lookup on the main looper and waiting for it. getActivityThreadHandler
 * chains getMHField, getActivityThreadClass and fetchCurrentActivityThread. isLifecycleMessage
 * tests a Message's what code against a fixed set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Set;

public class ActivityThreadHelper {

    /**
     * Shared cache for both ActivityThread getters; once it is non-null, every later call returns
     * it unchanged.
     */
    private static Object currentActivityThread = null;

    /**
     * Filled only by getCurrentActivityThread; getActivityThreadClass keeps its own cache of the
     * same lookup in activityThreadClass.
     */
    private static Class cachedActivityThreadClass;
    private static Class activityThreadClass;
    private static Field mHField;
    private static Object activityThreadHandler;
    /**
     * The codes isLifecycleMessage accepts; the static block fills the set once and nothing here
     * changes it afterwards.
     */
    private static Set<Integer> lifecycleMessageCodes;
    static {
        lifecycleMessageCodes = new HashSet<Integer>();
        lifecycleMessageCodes.add(113);
        lifecycleMessageCodes.add(114);
        lifecycleMessageCodes.add(115);
        lifecycleMessageCodes.add(116);
        lifecycleMessageCodes.add(121);
        lifecycleMessageCodes.add(122);
        lifecycleMessageCodes.add(100);
        lifecycleMessageCodes.add(159);
        lifecycleMessageCodes.add(123);
    }

    public static Object getCurrentActivityThread() {
        // Unlocked fast path; the check is repeated inside the lock because another thread may
        // have filled the field in between.
        if (currentActivityThread != null) {
            return currentActivityThread;
        }

        try {
            synchronized (ActivityThreadHelper.class) {
                if (currentActivityThread != null) {
                    return currentActivityThread;
                }
                if (cachedActivityThreadClass == null) {
                    cachedActivityThreadClass = Class.forName("android.app.ActivityThread");
                }
                currentActivityThread = MethodInvoker.invokeStatic(cachedActivityThreadClass, "currentActivityThread");
                // Off the main thread, retry on the main looper and wait up to 5 seconds for the result
                if (currentActivityThread == null && Looper.myLooper() != Looper.getMainLooper()) {
                    // Local monitor shared only with the posted runnable, which notifies in
                    // finally so the waiter wakes even when the reflective call throws.
                    final Object lock = new Object();
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The runnable does not take the class monitor, so the main thread can run it
                    // while this thread still holds that monitor and waits.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                currentActivityThread = MethodInvoker.invokeStatic(cachedActivityThreadClass, "currentActivityThread");
                            } catch (Exception ignored) {
                            } finally {
                                synchronized (lock) {
                                    lock.notify();
                                }
                            }
                        }
                    });
                    // Skips the wait if the runnable has already stored a value; otherwise the
                    // thread sleeps until notified or for 5000 ms, then returns whatever the field
                    // holds, which may be null.
                    if (currentActivityThread == null) {
                        synchronized (lock) {
                            try {
                                lock.wait(5000L);
                            } catch (InterruptedException ignored) { }
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Reflection failures are printed and swallowed, so callers get null instead of an
            // exception.
            e.printStackTrace();
        }
        return currentActivityThread;
    }

    /**
     * Synchronized lazy lookup; a ClassNotFoundException leaves the cache null, so the next call
     * tries again.
     */
    public synchronized static Class getActivityThreadClass() {
        if (activityThreadClass != null) {
            return activityThreadClass;
        }

        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return activityThreadClass;
    }

    /**
     * Reads the "mH" field from the current ActivityThread instance and caches the value; an
     * IllegalAccessException is printed and null is returned.
     */
    public synchronized static Object getActivityThreadHandler() {
        if (activityThreadHandler != null) {
            return activityThreadHandler;
        }

        try {
            activityThreadHandler = getMHField().get(fetchCurrentActivityThread());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return activityThreadHandler;
    }

    /**
     * Caches the Field only once ReflectUtils.findField returns a non-null value.
     */
    public synchronized static Field getMHField() {
        if (mHField != null) {
            return mHField;
        }

        mHField = ReflectUtils.findField(getActivityThreadClass(), "mH");
        return mHField;
    }

    /**
     * Same lazy fill as getCurrentActivityThread, without the main-looper fallback; reflection
     * exceptions are ignored, so it returns null and tries again on the next call.
     */
    public static Object fetchCurrentActivityThread() {
        Object currentActivityThread = null;
        synchronized (ActivityThreadHelper.class) {
            try {
                if (ActivityThreadHelper.currentActivityThread == null) {
                    ActivityThreadHelper.currentActivityThread = MethodInvoker.invokeStatic(ActivityThreadHelper.getActivityThreadClass(), "currentActivityThread");
                }
                currentActivityThread = ActivityThreadHelper.currentActivityThread;
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {}
            return currentActivityThread;
        }
    }

    public static boolean isLifecycleMessage(Message msg) {
        // A null message never matches.
        if (msg == null) {
            return false;
        }
        return lifecycleMessageCodes.contains(msg.what);
    }
}
