/*
 * Tracks, for type 0 (touch) and type 1 (non-touch), the ancestor that accepted a nested scroll,
 * and forwards pre-scroll, scroll, fling and stop events to it through ViewParentCompat.
 * startNestedScroll must run first to store a parent; until then, or while scrolling is disabled,
 * every dispatch returns false. stopNestedScroll notifies the parent and clears it. Window offsets
 * are worked out by reading the host's window location before and after each dispatch.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class NestedScrollHelper {

    private final View hostView;
    private ViewParent touchNestedParent;
    private ViewParent nonTouchNestedParent;

    /**
     * Defaults to false, so nothing is dispatched until it is enabled.
     */
    private boolean nestedScrollingEnabled;

    /**
     * Allocated on first use and reused by every call that passes no consumed array, so its
     * contents are only valid until the next dispatch.
     */
    private int[] scratchOffset;

    public NestedScrollHelper(@NonNull View view) {
        this.hostView = view;
    }

    private int[] getScratchOffset() {
        if (this.scratchOffset == null) {
            this.scratchOffset = new int[2];
        }
        return this.scratchOffset;
    }

    /**
     * Returns true when scrolling is enabled, a parent exists for the type and any of the four
     * values is nonzero; it never checks what the parent consumed.
     */
    private boolean dispatchNestedScrollInternal(
            int rawX,
            int rawY,
            int rawRect,
            int rawDurationMillis,
            @Nullable int[] offsetInWindow,
            int animationSpeedLevel,
            @Nullable int[] consumed) {
        if (!isNestedScrollingEnabled()) {
            return false;
        }

        // animationSpeedLevel is used as the parent type, so values other than 0 and 1 find no
        // parent and return false.
        ViewParent parent = getNestedParent(animationSpeedLevel);
        if (parent == null) {
            return false;
        }

        // With all four values zero nothing is sent, and any offset array is zeroed.
        if (rawX != 0 || rawY != 0 || rawRect != 0 || rawDurationMillis != 0) {
            int tempHeight = 0;
            int tempWidth = 0;
            if (offsetInWindow != null) {
                this.hostView.getLocationInWindow(offsetInWindow);
                tempWidth = offsetInWindow[0];
                tempHeight = offsetInWindow[1];
            }

            // Only the scratch array is cleared here; a caller's own consumed array reaches the
            // parent with its existing contents.
            if (consumed == null) {
                consumed = getScratchOffset();
                consumed[0] = 0;
                consumed[1] = 0;
            }

            ViewParentCompat.onNestedScroll(parent, hostView, rawX, rawY, rawRect, rawDurationMillis, animationSpeedLevel, consumed);
            // The offset is how far the host moved during the dispatch, e.g. a location of (10,
            // 200) before and (10, 150) after gives (0, -50).
            if (offsetInWindow != null) {
                this.hostView.getLocationInWindow(offsetInWindow);
                offsetInWindow[0] = offsetInWindow[0] - tempWidth;
                offsetInWindow[1] = offsetInWindow[1] - tempHeight;
            }
            return true;
        }

        if (offsetInWindow != null) {
            offsetInWindow[0] = 0;
            offsetInWindow[1] = 0;
        }
        return false;
    }

    // Type 0 is the touch-driven parent, type 1 the non-touch one.
    private ViewParent getNestedParent(int type) {
        // Any type other than 0 or 1 yields null.
        if (type != 0) {
            if (type != 1) {
                return null;
            }
            return this.nonTouchNestedParent;
        } else {
            return this.touchNestedParent;
        }
    }

    /**
     * Types other than 0 and 1 are silently ignored.
     */
    private void setNestedParent(int type, ViewParent newParent) {
        if (type != 0) {
            if (type == 1) {
                this.nonTouchNestedParent = newParent;
            }
        } else {
            this.touchNestedParent = newParent;
        }
    }

    /**
     * Flings always go to the type 0 parent.
     */
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedParent(0);
            if (parent != null) {
                return ViewParentCompat.onNestedFling(parent, this.hostView, velocityX, velocityY, consumed);
            }
        }
        return false;
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedParent(0);
            if (parent != null) {
                return ViewParentCompat.onNestedPreFling(parent, this.hostView, velocityX, velocityY);
            }
        }
        return false;
    }

    public boolean dispatchNestedPreScroll(int rawX, int rawY, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return dispatchNestedPreScroll(rawX, rawY, consumed, offsetInWindow, 0);
    }

    /**
     * Returns true only if the parent consumed part of the delta; a zero delta sends nothing and
     * zeroes any offset array.
     */
    public boolean dispatchNestedPreScroll(int rawX, int rawY, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int animationSpeedLevel) {
        if (!isNestedScrollingEnabled()) {
            return false;
        }

        ViewParent parent = getNestedParent(animationSpeedLevel);
        if (parent == null) {
            return false;
        }

        int tempWidth = 0;
        int tempHeight = 0;

        if (rawX != 0 || rawY != 0) {
            if (offsetInWindow != null) {
                this.hostView.getLocationInWindow(offsetInWindow);
                tempWidth = offsetInWindow[0];
                tempHeight = offsetInWindow[1];
            }
            if (consumed == null) {
                consumed = getScratchOffset();
            }
            // Unlike the scroll path, the consumed array is zeroed here even when the caller
            // supplied it.
            consumed[0] = 0;
            consumed[1] = 0;
            ViewParentCompat.onNestedPreScroll(parent, this.hostView, rawX, rawY, consumed, animationSpeedLevel);
            if (offsetInWindow != null) {
                this.hostView.getLocationInWindow(offsetInWindow);
                offsetInWindow[0] = offsetInWindow[0] - tempWidth;
                offsetInWindow[1] = offsetInWindow[1] - tempHeight;
            }
            return (consumed[0] == 0 && consumed[1] == 0) ? false : true;
        }

        if (offsetInWindow != null) {
            offsetInWindow[0] = 0;
            offsetInWindow[1] = 0;
        }
        return false;
    }

    /**
     * Uses type 0 and the scratch consumed array.
     */
    public boolean dispatchNestedScroll(int rawX, int rawY, int rawRect, int rawDurationMillis, @Nullable int[] offsetInWindow) {
        return dispatchNestedScrollInternal(rawX, rawY, rawRect, rawDurationMillis, offsetInWindow, 0, null);
    }

    /**
     * Same dispatch as above, but the result is dropped.
     */
    public void dispatchNestedScroll(int rawX, int rawY, int rawRect, int rawDurationMillis, @Nullable int[] offsetInWindow, int type, @Nullable int[] consumed) {
        dispatchNestedScrollInternal(rawX, rawY, rawRect, rawDurationMillis, offsetInWindow, type, consumed);
    }


    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(0);
    }

    public boolean hasNestedScrollingParent(int type) {
        return getNestedParent(type) != null;
    }

    public boolean isNestedScrollingEnabled() {
        return this.nestedScrollingEnabled;
    }

    /**
     * When scrolling is already enabled, ViewCompat.o0000O0 is called on the host before the new
     * flag is stored, whatever its value.
     */
    public void setNestedScrollingEnabled(boolean enabled) {
        if (this.nestedScrollingEnabled) {
            ViewCompat.o0000O0(this.hostView);
        }
        this.nestedScrollingEnabled = enabled;
    }

    public boolean startNestedScroll(int axes) {
        return startNestedScroll(axes, 0);
    }

    public boolean startNestedScroll(int axes, int type) {
        // An already-active scroll of this type returns true without asking any ancestor again.
        if (hasNestedScrollingParent(type)) {
            return true;
        }
        if (isNestedScrollingEnabled()) {
            View view = this.hostView;
            // Walks up from the direct parent; view tracks the ancestor just below parent, so each
            // candidate gets its own child plus the host as target.
            for (ViewParent parent = this.hostView.getParent(); parent != null;  parent = parent.getParent()) {
                if (ViewParentCompat.onStartNestedScroll(parent, view, this.hostView, axes, type)) {
                    setNestedParent(type, parent);
                    ViewParentCompat.onNestedScrollAccepted(parent, view, this.hostView, axes, type);
                    return true;
                }
                // A non-View parent leaves view unchanged for the next level up.
                if (parent instanceof View) {
                    view = (View) parent;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing when no parent is stored for the type; otherwise it notifies the parent and
     * then forgets it.
     */
    public void stopNestedScroll(int type) {
        ViewParent parent = getNestedParent(type);
        if (parent != null) {
            ViewParentCompat.onStopNestedScroll(parent, this.hostView, type);
            setNestedParent(type, null);
        }
    }


    public void stopNestedScroll() {
        stopNestedScroll(0);
    }
}
