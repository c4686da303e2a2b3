/*
 * Abstract hooks for pointer events, screen-state changes, IME process relaunch, sleep, motion
 * interception before queueing and wake-up; SmtPCUtilsInServer fetches the registered
 * implementation from LocalServices.
 */
package android.app;

import android.view.MotionEvent;

public abstract class SmtPCManagerInternal{
    public abstract void onPointerEvent(MotionEvent motionEvent, int displayId);

    public abstract void onScreenStateChange(int screenState);

    public abstract void relaunchIMEProcess(int deviceId);

    public abstract void setTntGotoSleep();

    public abstract int interceptMotionBeforeQueueing(long whenNanos, int policyFlags);

    public abstract boolean wakeUpTntIfPossible(boolean isKeyEvent);
}
