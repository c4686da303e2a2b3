/*
 * The list measures and lays out a separate header view itself and draws it over the rows once
 * they are drawn, so it covers the top of the list. After each layout the header is set up for the
 * first visible position. The adapter's state decides whether it shows at all, and in the push
 * state its top is moved up by how far the first row's bottom sits above the header height. The
 * header is handled only when a header view is set and the adapter implements PinnedHeaderAdapter.
 */
package com.draberen.common.accounts.choosecountry;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose current section header stays pinned at its top; the adapter says for each
 * position whether the header is hidden (0), shown (1) or being pushed up by the next section.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        int getPinnedHeaderState(AbsListView listView, int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private PinnedHeaderAdapter pinnedAdapter;
    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            // Fading edges are turned off once a header is set, and requestLayout makes the next
            // pass measure and place it.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves pinnedAdapter null, so configureHeaderView returns at once and
        // headerVisible keeps its last value.
        pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured with the list's own size specs, and its size is kept for the
            // later layout calls.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            // This runs after the list's own layout, so getChildAt(0) already reflects the rows
            // just placed.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * Shows, hides or moves the pinned header for the row at the given position.
     */
    public void configureHeaderView(int position) {
        if (headerView == null || pinnedAdapter == null) {
            return;
        }
        int state = pinnedAdapter.getPinnedHeaderState(this, position);
        if (state == 0) {
            // Returning before configurePinnedHeader leaves the header untouched; dispatchDraw
            // then skips it.
            headerVisible = false;
            return;
        }
        int y = 0;
        int alpha = 255;
        if (state != 1) {
            // The next section's row pushes the header up as it reaches the top.
            View first = getChildAt(0);
            if (first != null && first.getBottom() < headerHeight) {
                // Example: headerHeight 40 and first row bottom 30 give y = -10 and alpha = 255 *
                // 30 / 40 = 191. A bottom of 40 or more keeps y at 0 and alpha at 255.
                y = first.getBottom() - headerHeight;
                alpha = 255 * (headerHeight + y) / headerHeight;
            }
        }
        pinnedAdapter.configurePinnedHeader(headerView, position, alpha);
        // The header is laid out again only when its top has moved, keeping its measured width and
        // height.
        if (headerView.getTop() != y) {
            headerView.layout(0, y, headerWidth, headerHeight + y);
        }
        headerVisible = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // It is drawn after the children, so it sits above the rows it overlaps.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
