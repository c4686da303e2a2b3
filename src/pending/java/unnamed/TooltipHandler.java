/*
 * Shows a tooltip popup for an anchor view on long press or after a hover delay. It hides the
 * tooltip on a timer, on hover exit or when the view detaches. Two static fields coordinate all
 * instances: sPendingHandler holds the handler with a queued delayed show and sActiveHandler the
 * one whose popup is visible, so a new tooltip hides the previous one. show(view, text) installs a
 * new handler as the view's long-click and hover listener, or, with empty text, hides that view's
 * active tooltip and removes those listeners.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.RestrictTo;
import androidx.core.view.ViewCompat;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
class TooltipHandler implements View.OnLongClickListener, View.OnHoverListener,
        View.OnAttachStateChangeListener {
    /**
     * Posted by scheduleLongPress to show the tooltip once the long-press timeout has passed.
     */
    private final Runnable mShowRunnable = new Runnable() {
        @Override
        public void run() {
            TooltipHandler.this.onShowTimeout();
        }
    };

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private int mAnchorX;
    private int mAnchorY;
    private final View mAnchorView;
    private final CharSequence mTooltipText;
    private final int mSlop;
    private TooltipPopup mPopup;
    private boolean mFromTouch;

    // The current active TooltipHandler to show a tooltip for an anchor view.
    // 当前活动的 TooltipHandler，用于显示与锚定视图相关的工具提示。
    private static TooltipHandler sActiveHandler;

    // The TooltipHandler waiting for the hover delay before showing its tooltip.
    // 等待悬停延迟结束后显示工具提示的 TooltipHandler。
    private static TooltipHandler sPendingHandler;

    /**
     * When true, the next hover move counts as beyond the slop, so a fresh hover always records
     * its position and schedules a show.
     */
    private boolean mResetFlag;

    private TooltipHandler(View anchorView, CharSequence tooltipText) {
        mAnchorView = anchorView;
        mTooltipText = tooltipText;
        mSlop = ViewConfigCompat.getHoverSlop(ViewConfiguration.get(mAnchorView.getContext()));
        resetTouchFlag();
        mAnchorView.setOnLongClickListener(this);
        mAnchorView.setOnHoverListener(this);
    }

    private void cancelShowCallback() {
        mAnchorView.removeCallbacks(mShowRunnable);
    }

    private void resetTouchFlag() {
        mResetFlag = true;
    }

    private void scheduleLongPress() {
        mAnchorView.postDelayed(mShowRunnable, ViewConfiguration.getLongPressTimeout());
    }

    // Shows the tooltip once the hover delay has elapsed
    private void onShowTimeout() {
        showTooltip(false);
    }

    // Replaces the pending handler, cancelling the previous one's show callback.
    private static void setActiveHandler(TooltipHandler handlerOrNull) {
        if (sPendingHandler != null) {
            sPendingHandler.cancelShowCallback();
        }
        sPendingHandler = handlerOrNull;
        if (handlerOrNull != null) {
            sPendingHandler.scheduleLongPress();
        }
    }

    public static void show(View view, CharSequence contentDescription) {
        // A queued show for this view is cancelled before the view's handler changes.
        if (sPendingHandler != null && sPendingHandler.mAnchorView == view) {
            setActiveHandler(null);
        }
        if (TextUtils.isEmpty(contentDescription)) {
            if (sActiveHandler != null && sActiveHandler.mAnchorView == view) {
                sActiveHandler.hide();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
        } else {
            // The constructor registers the handler as the view's listeners, replacing any earlier
            // handler's, so no reference is kept here.
            new TooltipHandler(view, contentDescription);
        }
    }

    private boolean isMovedBeyondSlop(MotionEvent event) {
        final int newAnchorX = (int) event.getX();
        final int newAnchorY = (int) event.getY();

        // With a slop of 8 and an anchor at (100, 100), a move to (105, 103) is ignored, while a
        // move to (110, 100) updates the anchor and returns true.
        if (mResetFlag || Math.abs(newAnchorX - mAnchorX) > mSlop
                || Math.abs(newAnchorY - mAnchorY) > mSlop) {
            mAnchorX = newAnchorX;
            mAnchorY = newAnchorY;
            mResetFlag = false;
            return true;
        }

        return false;
    }

    void showTooltip(boolean fromTouch) {
        // Nothing is shown for a detached view.
        if (!mAnchorView.isAttachedToWindow()) {
            return;
        }

        // Clear the state before show the new tooltip
        // 在显示新工具提示之前清除状态
        setActiveHandler(null);
        // Any pending show has just been cancelled; now an earlier visible tooltip, even for
        // another view, is hidden before this one takes over.
        if (sActiveHandler != null) {
            // Dismiss any previous tooltip
            sActiveHandler.hide();
        }
        sActiveHandler = this;
        mFromTouch = fromTouch;
        mPopup = new TooltipPopup(mAnchorView.getContext());
        mPopup.show(mAnchorView, mAnchorX, mAnchorY, mFromTouch, mTooltipText);
        // Listening for detach lets onViewDetachedFromWindow hide the popup.
        mAnchorView.addOnAttachStateChangeListener(this);
        final long delay;
        // Touch tooltips last 2500 ms; otherwise it is 3000 ms with the low-profile flag or 15000
        // ms without, minus the long-press timeout, so a 500 ms timeout gives 2500 ms or 14500 ms.
        if (mFromTouch) {
            delay = 2500L;
        } else if ((ViewCompat.Oooo(mAnchorView) & View.SYSTEM_UI_FLAG_LOW_PROFILE) ==
                View.SYSTEM_UI_FLAG_LOW_PROFILE) {
            delay = 3000L - ViewConfiguration.getLongPressTimeout();
        } else {
            // HOVER
            delay = 15000L - ViewConfiguration.getLongPressTimeout();
        }
        // The old hide callback is removed first so only one timed hide is pending.
        mAnchorView.removeCallbacks(mHideRunnable);
        mAnchorView.postDelayed(mHideRunnable, delay);
    }

    void hide() {
        // Only the active handler tears down a popup; the others just clear their pending and hide
        // callbacks.
        if (sActiveHandler == this) {
            sActiveHandler = null;
            if (mPopup != null) {
                mPopup.dismiss();
                mPopup = null;
                resetTouchFlag();
                mAnchorView.removeOnAttachStateChangeListener(this);
            } else {
                Log.e("TooltipCompatHandler", "sActiveHandler.mPopup == null");
            }
        }
        // Cancels this handler's queued show if it is the pending one.
        if (sPendingHandler == this) {
            setActiveHandler(null);
        }
        mAnchorView.removeCallbacks(mHideRunnable);
    }

    @Override
    public boolean onHover(View view, MotionEvent event) {
        // Hover is ignored while a touch-started tooltip is showing.
        if (mPopup != null && mFromTouch) {
            return false;
        }

        AccessibilityManager manager = (AccessibilityManager) mAnchorView.getContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        // With touch exploration on, hover events come from accessibility, so they don't trigger
        // tooltips.
        if (manager.isEnabled() && manager.isTouchExplorationEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_MOVE:
                // Each qualifying move reschedules the show, since setActiveHandler cancels the
                // earlier callback and restarts the delay.
                if (mAnchorView.isEnabled() && mPopup == null && isMovedBeyondSlop(event)) {
                    setActiveHandler(this);
                }
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                resetTouchFlag();
                hide();
                break;
        }

        // Returning false leaves the hover event unconsumed for the view's own handling.
        return false;
    }

    @Override
    public boolean onLongClick(View view) {
        // Long-press tooltips are anchored at the view's center and not at a touch point.
        mAnchorX = view.getWidth() / 2;
        mAnchorY = view.getHeight() / 2;
        showTooltip(true);
        // Returning true consumes the long click.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        hide();
    }
}
