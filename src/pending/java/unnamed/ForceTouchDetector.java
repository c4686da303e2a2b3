/*
 * Detects a force touch by keeping a copy of the last ACTION_DOWN event. On each move that
 * ForcePressureConfig judges forceful, it fires the listener when the same pointer is still within
 * 100 pixels of where it went down on both axes. The listener fires on every qualifying move, so
 * one gesture can trigger it many times.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class ForceTouchDetector extends ForceTouchHelper {
    private ForceTouchHelper.OnForceTouchListener listener;
    private MotionEvent lastDownEvent;
    private Context context;

    public ForceTouchDetector(Context context) {
        super(context);
        this.context = context;
    }

    private boolean checkPressure(View view, Context context, MotionEvent motionEvent) {
        return ForcePressureConfig.getInstance().isForcePressed(view, context, motionEvent.getPressure());
    }

    @Override
    public void handleTouchEvent(View view, MotionEvent motionEvent) {
        // Masking removes the pointer-index bits. ACTION_POINTER_DOWN still stays distinct from
        // ACTION_DOWN, so only the first finger's down event is stored.
        int maskedAction = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
                if (lastDownEvent != null) {
                    lastDownEvent.recycle();
                }

                // obtain makes a copy because the framework may reuse the event it passed in, and
                // the previous copy is recycled above to return it to the pool.
                lastDownEvent = MotionEvent.obtain(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves that arrive before any down event are ignored.
                if (lastDownEvent != null && checkPressure(view, context, motionEvent)) {
                    // Neither ACTION_DOWN nor ACTION_MOVE carries a pointer index, so both lookups
                    // read pointer 0.
                    final int downAction = lastDownEvent.getActionIndex();
                    final int moveAction = motionEvent.getActionIndex();
                    final int movedId = motionEvent.getPointerId(moveAction);
                    final float movedX = motionEvent.getX(moveAction);
                    final float movedY = motionEvent.getY(moveAction);
                    final int downId = lastDownEvent.getPointerId(downAction);
                    final float downX = lastDownEvent.getX(downAction);
                    // Example: a down at (200,300) and a move to (260,390) differ by 60 and 90, so
                    // the listener fires; a move to (320,300) differs by 120 in x and does not
                    // fire.
                    final float downY = lastDownEvent.getY(downAction);

                    // Same pointer, still close to where it went down: treat as a force touch
                    if (movedId==downId && Math.abs(downX-movedX) < 100 && Math.abs(downY-movedY) < 100) {
                        if (listener != null) {
                            listener.onForceTouch();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void setOnForceTouchListener(ForceTouchHelper.OnForceTouchListener onForceTouchListener) {
        this.listener = onForceTouchListener;
    }
}
