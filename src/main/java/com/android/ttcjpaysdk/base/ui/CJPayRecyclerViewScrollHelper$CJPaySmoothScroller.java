/*
 * Smooth scroller that aligns the target item with the start edge on both axes, at a speed scaled
 * by screen density.
 */
package com.android.ttcjpaysdk.base.ui;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CJPayRecyclerViewScrollHelper$CJPaySmoothScroller extends LinearSmoothScroller {

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: 500/160 = 3.125 at 160 dpi, so denser screens move more pixels
        // per millisecond.
        return 500.0F / displayMetrics.densityDpi;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    protected CJPayRecyclerViewScrollHelper$CJPaySmoothScroller(Context context) {
        super(context);
    }
}
