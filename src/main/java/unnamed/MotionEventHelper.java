package unnamed;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

/**
 * Static wrappers over MotionEvent. The deprecated ones add nothing over calling the MotionEvent
 * method directly.
 */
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

    @Deprecated
    public static int pointerIndexOf(MotionEvent event, int pointerId) {
        return event.findPointerIndex(pointerId);
    }

    /**
     * @param event MotionEvent
     * @return action index
     */
    @Deprecated
    public static int actionIndexOf(MotionEvent event) {
        return event.getActionIndex();
    }

    /**
     * @param event MotionEvent
     * @return action masked
     */
    @Deprecated
    public static int actionMaskedOf(MotionEvent event) {
        return event.getActionMasked();
    }

    /**
     * @param event        MotionEvent
     * @param pointerIndex pointer index
     * @return pointer id
     */
    @Deprecated
    public static int pointerIdOf(MotionEvent event, int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }

    /**
     * @param event motion event
     * @param source source
     * @return true if the event's source includes all bits of {@code source}
     */
    public static boolean hasSource(@NonNull MotionEvent event, int source) {
        // Every bit of source must be present. For example, 0x1002 needs both 0x1000 and 0x0002,
        // so an event whose source is only 0x0002 fails.
        return (event.getSource() & source) == source;
    }

    /**
     * @param event motion event
     * @param pointerIndex pointer index
     * @return pointer y value
     */
    @Deprecated
    public static float pointerYOf(MotionEvent event, int pointerIndex) {
        return event.getY(pointerIndex);
    }
}
