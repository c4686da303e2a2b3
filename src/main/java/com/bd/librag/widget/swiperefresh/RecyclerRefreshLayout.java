/*
 * Intercepts a downward drag only while the content child cannot scroll up and no refresh is
 * running, then moves the content and the refresh view by half the finger distance. moveTo is the
 * one place that sets the offset, the content translation and the refresh view's visibility and
 * position. A refresh view that implements PullRefreshCallback is told the pull progress, which
 * hint to show, and when refreshing starts, stops or resets.
 */
package com.bd.librag.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.PullRefreshCallback;

/**
 * Pull-to-refresh around one scrolling child (the list given in the layout): pulling down while the
 * list is at its top slides the list down under the refresh view; released past the refresh
 * distance it refreshes (the listener is called) until refreshing is set back to false.
 */
public class RecyclerRefreshLayout extends FrameLayout {

    /** Called when a pull is released past the refresh distance. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int touchSlop;
    /**
     * 64 dp in pixels: at density 2.0 a pull must reach 128 px of offset to refresh.
     */
    private final float refreshDistance;
    private View refreshView;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float offset;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setRefreshView(View view, ViewGroup.LayoutParams params) {
        if (refreshView != null) {
            removeView(refreshView);
        }
        refreshView = view;
        refreshView.setVisibility(GONE);
        // Index 0 draws the refresh view beneath the content, and target() takes the first other
        // child as the content.
        addView(refreshView, 0, params);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        PullRefreshCallback callback = callback();
        if (refreshing) {
            moveTo(refreshDistance);
            if (callback != null) callback.startRefreshing();
        } else {
            if (callback != null) {
                callback.stopRefreshing();
                callback.reset();
            }
            moveTo(0);
        }
    }

    private PullRefreshCallback callback() {
        return refreshView instanceof PullRefreshCallback ? (PullRefreshCallback) refreshView : null;
    }

    /**
     * The content is the first child that is not the refresh view; with no such child, touches are
     * not intercepted.
     */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != refreshView) return getChildAt(i);
        }
        return null;
    }

    private void moveTo(float y) {
        offset = y;
        View target = target();
        if (target != null) target.setTranslationY(y);
        if (refreshView != null) {
            refreshView.setVisibility(y > 0 ? VISIBLE : GONE);
            // The refresh view is placed its own height above the offset, so its bottom edge
            // follows the top of the content.
            refreshView.setTranslationY(y - refreshView.getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        if (refreshing || target == null || target.canScrollVertically(-1)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the touch slop starts a drag, and downY is reset
                // there so the pull is measured from that point rather than from the first touch.
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        PullRefreshCallback callback = callback();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // Half the finger distance, never negative: moving 200 px down gives a pull of
                // 100, and with a 128 px refresh distance the progress is about 0.78 and the pull
                // hint shows.
                float pull = Math.max(0, (ev.getY() - downY) / 2);
                moveTo(pull);
                if (callback != null) {
                    callback.onPullProgress(pull, pull / refreshDistance);
                    if (pull >= refreshDistance) callback.showReleaseHint(); else callback.showPullHint();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancel never refreshes; only a lift at or past the refresh distance does, and
                // setRefreshing runs before the listener, so isRefreshing is already true when the
                // listener is called.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= refreshDistance) {
                    setRefreshing(true);
                    if (listener != null) listener.onRefresh();
                } else {
                    if (callback != null) callback.reset();
                    moveTo(0);
                }
                return true;
            default:
                return true;
        }
    }
}
