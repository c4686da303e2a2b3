// Stand-in for the SwipeRevealLayout widget (com.chauthai.swipereveallayout, not served): a row
// that holds its actions under its main view. It draws its children stacked and is never swiped
// open.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    public SwipeRevealLayout(Context context) {
        super(context);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpened() {
        return false;
    }

    public void close(boolean animation) {
    }
}
