/*
 * Tracks which scroll axes a nested-scrolling parent currently accepts, with separate slots for
 * touch and non-touch scrolls so ending one does not clear the other. Type 1 selects the non-touch
 * slot and any other type the touch slot. The ViewGroup given to the constructor is not kept.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class NestedScrollParentHelper {
    private int nonTouchAxes;
    private int touchAxes;

    public NestedScrollParentHelper(@NonNull ViewGroup viewGroup) {
    }

    public int getScrollAxes() {
        // Joined with bitwise OR, so a touch scroll on one axis and a non-touch scroll on another
        // report both axis bits.
        return this.touchAxes | this.nonTouchAxes;
    }

    public void startNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        startScrollForType(child, target, axes, 0);
    }

    public void startScrollForType(@NonNull View child, @NonNull View target, int axes, int type) {
        if (type == 1) {
            this.nonTouchAxes = axes;
        } else {
            this.touchAxes = axes;
        }
    }

    public void stopNestedScroll(@NonNull View view) {
        stopScrollForType(view, 0);
    }

    public void stopScrollForType(@NonNull View view, int type) {
        if (type == 1) {
            this.nonTouchAxes = 0;
        } else {
            this.touchAxes = 0;
        }
    }
}
