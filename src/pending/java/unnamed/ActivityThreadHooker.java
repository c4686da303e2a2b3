/*
 * Intercepts messages of the Android main-thread handler by installing itself as that handler's
 * Handler.Callback and passing each message on to the callback that was there before. A single
 * lazily created instance is used. doHook first obtains the ActivityThread object by reflection,
 * falling back to a blocking fetch on the main looper, then swaps the handler's mCallback field
 * and keeps the previous value in target. handleMessage forwards to target through handleMethod,
 * so it relies on doHook having run first.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Field;

public class ActivityThreadHooker extends HookHandler implements Handler.Callback {
    /**
     * Cached ActivityThread object; once non-null, getActivityThread returns it without any
     * reflection.
     */
    private Object activityThread;
    private static volatile ActivityThreadHooker INSTANCE;
    /**
     * Handler.Callback.handleMessage, resolved in doHook and used to forward each message to
     * target.
     */
    private java.lang.reflect.Method handleMethod;


    /**
     * Offers Method.invoke to HeliosHookDispatcher first. If that reports the call handled, its
     * result replaces the direct invocation.
     */
    private static Object invokeMethod(java.lang.reflect.Method method, Object obj, Object[] args) throws Throwable {
        FlaggedValue invokeMethodHookResult = new HeliosHookDispatcher().dispatchPreInvoke(110000,
                "java/lang/reflect/Method",
                "invoke",
                method,
                new Object[]{obj, args},
                "java.lang.Object",
                new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));

        if (invokeMethodHookResult.isFlag()) {
            return invokeMethodHookResult.getValue();
        } else {
            return method.invoke(obj, args);
        }
    }

    /**
     * Synchronized so concurrent callers share one lookup. When the first call yields null and the
     * caller is not on the main thread, the call is repeated on the main looper and this thread
     * blocks until that attempt ends, with or without a value. Any failure is printed and null is
     * returned.
     */
    private synchronized Object getActivityThread() {
        if (activityThread == null) {
            try {
                Class<?> clazz = Class.forName("android.app.ActivityThread");
                java.lang.reflect.Method currentMethod = ReflectUtils3.getMethod(clazz, "currentActivityThread");
                currentMethod.setAccessible(true);
                activityThread = invokeMethod(currentMethod, null, new Object[0]);
                if (activityThread == null && Looper.myLooper() != Looper.getMainLooper()) {
                    final Object lock = new Object();
                    // done records that the posted runnable finished, so a notify that fires
                    // before wait starts is not lost; the loop on it also absorbs spurious
                    // wakeups.
                    final boolean[] done = new boolean[1];

                    // 在主线程上再取一次，并等待其完成
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                activityThread = invokeMethod(currentMethod, null, new Object[0]);
                            } catch (Throwable e) {
                                // The flag is set on failure too, otherwise the waiting thread
                                // would block forever.
                                synchronized (lock) {
                                    done[0] = true;
                                    lock.notify();
                                }
                                return;
                            }
                            synchronized (lock) {
                                done[0] = true;
                                lock.notify();
                            }
                        }
                    });

                    // If the runnable has already stored a value, the wait is skipped.
                    if (activityThread == null) {
                        synchronized (lock) {
                            try {
                                while (!done[0]) {
                                    lock.wait();
                                }
                            } catch (Throwable ignored) {

                            }
                        }
                    }

                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return activityThread;
    }

    private ActivityThreadHooker() {
    }

    /**
     * Double-checked locking on the volatile INSTANCE creates the instance once, even when the
     * first calls race.
     */
    public static ActivityThreadHooker getInstance() {
        if (INSTANCE == null) {
            synchronized (ActivityThreadHooker.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ActivityThreadHooker();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    protected boolean doHook() {
        try {
            // Skipping a second swap matters: repeating it would read this object back as target
            // and make handleMessage call itself.
            if (hooked) {
                return true;
            }

            activityThread = getActivityThread();
            if (activityThread != null) {
                try {
                    Field msh = ReflectUtils3.getField(activityThread.getClass(), "mH");

                    msh.setAccessible(true);
                    Handler mH = (Handler) msh.get(activityThread);
                    Field mCallback = ReflectUtils3.getField(Handler.class, "mCallback");
                    mCallback.setAccessible(true);
                    // The existing callback, possibly null, is kept so handleMessage can delegate
                    // to it.
                    target = mCallback.get(mH);
                    handleMethod = ReflectUtils3.getMethod(Handler.Callback.class, "handleMessage", Message.class);
                    // From here Handler.dispatchMessage consults this object before the handler's
                    // own handleMessage.
                    mCallback.set(mH, this);
                    BDPushLogger.debugWithTag(tag, "success replace ActivityThread#H#mCallback");
                    return true;
                } catch (Throwable e) {
                    BDPushLogger.errorWithException(tag, "error when replace ActivityThread#H#mCallback ", e);
                    return false;
                }
            } else {
                BDPushLogger.errorWithTag(tag, "sActivityThread is null!");
            }
        } catch (Throwable e) {
            BDPushLogger.errorWithException(tag, "error when hook ActivityThread ", e);
        }
        return false;

    }

    @Override
    protected String getTag() {
        return "ActivityThreadHooker";
    }

    /**
     * Returning true tells the Handler the message is consumed and skips its own handleMessage; a
     * null result from the forwarded call counts as false, so the handler still processes it.
     * Exceptions from the delegate are rethrown unchecked on the handler's thread.
     */
    @Override
    public boolean handleMessage(Message msg) {
        BDPushLogger.debugWithTag(tag, "handleMessage:" + msg.what);
        Object raw;
        try {
            raw = invoke(target, handleMethod, new Object[]{msg});
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
        if (raw != null) {
            return (boolean) raw;
        }
        return false;
    }
}
