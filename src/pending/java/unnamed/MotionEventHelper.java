package unnamed;

import android.view.MotionEvent;

public class MotionEventHelper {
    /**
     * Reflective call. Any failure is ignored and the event keeps its down time.
     */
    public static void setDownTime(final MotionEvent event, long downTime) {
        try {
            MotionEvent.class.getMethod("setDownTime", Long.TYPE).invoke(event, downTime);
        } catch (Exception e) {
        }
    }
}
