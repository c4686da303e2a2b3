/*
 * Declares a force-touch listener interface and accepts a context, a listener and touch events,
 * but keeps none of them and never calls onForceTouch.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

// All methods are intentionally empty.
public class ForceTouchHelper {
    public interface OnForceTouchListener {
        void onForceTouch();
    }

    public ForceTouchHelper(Context context) {
    }

    public void setOnForceTouchListener(OnForceTouchListener listener) {
    }

    public void handleTouchEvent(View view, MotionEvent event) {
    }
}
