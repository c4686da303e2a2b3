/*
 * Lets the ScrollView's first child be dragged past the top or bottom edge and springs it back
 * when the finger lifts. onInterceptTouchEvent records the down position. onTouchEvent passes each
 * event to handleTouch, which scrolls the child by half the finger movement while the scroll view
 * sits at an edge. On release, startAutoScroll and scrollHandler walk the child's offset back to 0
 * in steps every 5 ms. The shared autoScrolling flag is set on release and cleared by the next
 * drag, which stops a spring-back in progress.
 */
package com.draberen.common.sync.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MoverScrollView extends ScrollView {
    Context context;
    private View contentView;
    private boolean autoScrolling;
    private int remainingScroll;
    private int scrollStep;

    private float lastTouchY;

    /**
     * Each tick moves one step toward 0 and clamps an overshoot. From 45 with step 2 the offset
     * goes 45, 43, ... 1, then -1, which becomes 0; the tick after that sees 0 and stops
     * rescheduling.
     */
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (remainingScroll == 0 || !autoScrolling) {
                return;
            }
            remainingScroll = remainingScroll - scrollStep;
            if ((scrollStep < 0 && remainingScroll > 0)
                    || (scrollStep > 0 && remainingScroll < 0)) {
                remainingScroll = 0;
            }
            contentView.scrollTo(0, remainingScroll);
            sendEmptyMessageDelayed(0, 5);
        }
    };

    public MoverScrollView(Context context) {
        super(context);
        this.scrollStep = 0;
        this.remainingScroll = 0;
        this.autoScrolling = false;
        this.context = context;
    }

    public MoverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollStep = 0;
        this.remainingScroll = 0;
        this.autoScrolling = false;
        this.context = context;
    }

    public MoverScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.scrollStep = 0;
        this.remainingScroll = 0;
        this.autoScrolling = false;
        this.context = context;
    }

    private void startAutoScroll() {
        remainingScroll = contentView.getScrollY();
        // Aims for about 20 steps: an offset of 50 gives a step of 2. An offset of 7 gives 0,
        // which is replaced by 1 so the loop still ends.
        scrollStep = remainingScroll / 20;
        if (scrollStep == 0) {
            scrollStep = remainingScroll < 0 ? -1 : 1;
        }
        scrollHandler.sendEmptyMessage(0);
    }

    private void handleTouch(MotionEvent ev) {
        final int action = ev.getAction();
        int scrollY;
        float y;
        int deltaY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                y = ev.getY();
                // Positive when the finger moves up. It is taken on every move, even when no drag
                // is applied, so lastTouchY stays current.
                deltaY = (int) (lastTouchY - y);
                lastTouchY = y;
                if (isAtEdge()) {
                    scrollY = contentView.getScrollY();
                    // Once the child is 400 px or more from rest, further moves are ignored,
                    // though a single move can still carry it slightly past that.
                    if (scrollY < 400 && scrollY > -400) {
                        contentView.scrollBy(0, (int)(deltaY * 0.5f));
                        autoScrolling = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                scrollY = contentView.getScrollY();
                if (scrollY != 0) {
                    autoScrolling = true;
                    startAutoScroll();
                }
                break;
        }
    }

    /**
     * offset is the largest scroll the ScrollView itself allows, so this is true at its top or
     * bottom.
     */
    private boolean isAtEdge() {
        int offset = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY == offset;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The down position is recorded here because a child can consume ACTION_DOWN, and
                // then onTouchEvent never sees it.
                lastTouchY = ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        }
        handleTouch(ev);
        return super.onTouchEvent(ev);
    }
}
