/*
 * Thin wrapper around a GestureDetector built once in the constructor. The owner forwards each
 * MotionEvent to onTouchEvent, which returns the detector's consumed flag. A double-tap listener
 * can be attached or cleared at any time with setOnDoubleTapListener.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Deprecated
public final class GestureHelper {

    private final GestureDetector detector;

    public GestureHelper(
            @NonNull Context context,
            @NonNull GestureDetector.OnGestureListener listener) {
        // A null handler makes GestureDetector create its own Handler, which needs a Looper on the
        // constructing thread.
        this(context, listener, null);
    }

    public GestureHelper(
            @NonNull Context context,
            @NonNull GestureDetector.OnGestureListener listener,
            @Nullable Handler handler
    ) {
        detector = new GestureDetector(context, listener, handler);
    }

    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public void setOnDoubleTapListener(
            @Nullable GestureDetector.OnDoubleTapListener listener) {
        detector.setOnDoubleTapListener(listener);
    }
}
