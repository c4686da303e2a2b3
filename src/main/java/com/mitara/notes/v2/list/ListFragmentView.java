/*
 * Wraps the notes list in a pull-to-refresh container. dispatchTouchEvent watches every touch, and
 * a downward drag past the touch slop from the top of the list is claimed by intercepting. The
 * drag moves a list header's top padding with damping, and setSyncHeaderTopPadding keeps the sync
 * indicator centred in the visible strip. On release the header either springs back or opens and
 * marks a refresh as running; reloadList later plays the closing animation. onFinishInflate must
 * have found the child views and added the header before any touch arrives.
 */
package com.mitara.notes.v2.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mitara.notes.base.R;
import com.mitara.notes.sync.SyncRefreshHeaderView;
import com.mitara.notes.sync.SyncRefreshView;
import com.mitara.notes.utils.NotesUtil;

public class ListFragmentView extends FrameLayout implements NoteListHost {

    /**
     * IDLE ignores gestures. DETECTING means a down event met the refresh conditions but the drag
     * direction is unknown. DETECTED means this view owns the pull.
     */
    private enum TouchState {
        IDLE, DETECTING, DETECTED
    }

    private RefreshListener refreshListener;
    private NotesListView listView;
    private SyncRefreshView refreshView;
    private SyncRefreshHeaderView headerView;
    private LinearLayout shareView;

    private int headerHeight;
    private GestureDetector gestureDetector;
    private ViewConfiguration viewConfiguration;
    /**
     * Animation-clock time at which the header finished opening; reloadList measures the minimum
     * indicator time from it.
     */
    private long lastRefreshTime = 0;
    /**
     * True from a release that starts the opening animation until the closing animation ends; it
     * blocks new pulls and gates reloadList.
     */
    private boolean refreshing = false;
    private TouchState touchState = TouchState.IDLE;
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The first scroll decides. diffY is the total movement since the down event, so an
            // upward drag or one shorter than the touch slop abandons the pull and the list
            // scrolls normally.
            if (touchState == TouchState.DETECTING) {
                int diffY = (int) (e2.getY() - e1.getY());
                if (diffY < viewConfiguration.getScaledTouchSlop()) {
                    cancelPull();
                    return true;
                }
                touchState = TouchState.DETECTED;
            }
            // GestureDetector reports distanceY as previous minus current position, so negating it
            // makes a downward finger move positive.
            int newPadding = computePaddingForScroll(-distanceY);
            setSyncHeaderTopPadding(newPadding);
            return true;
        }
    };
    /**
     * Kept for onFinishInflate, which inflates the header after construction.
     */
    private Context context;

    public ListFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        gestureDetector = new GestureDetector(context, gestureListener);
        viewConfiguration = ViewConfiguration.get(context);
    }

    /**
     * A pull may begin only when all of these hold: signed in to the cloud service, list position
     * 0 visible, no row long-pressed, no filter active, no refresh running and the indicator
     * ready.
     */
    private boolean canStartRefresh() {
        return isCloudLoggedIn() && (listView.getFirstVisiblePosition() == 0)
                && !listView.isItemLongPressed()
                && !listView.isFiltering() && !refreshing && refreshView.isInitialized();
    }

    /**
     * Each frame writes the animated padding through setSyncHeaderTopPadding, so the indicator
     * stays centred while the header moves.
     */
    private Animator createPaddingAnimator(int paddingFrom, int paddingTo, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(paddingFrom, paddingTo);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int paddingValue = (Integer) animation.getAnimatedValue();
                setSyncHeaderTopPadding(paddingValue);
            }
        });
        return animator;
    }

    private void cancelPull() {
        resetTouchState();
    }

    /**
     * The header is inflated without a parent, so it is measured by hand to learn its natural
     * height. Missing LayoutParams fall back to full width and wrap-content height, a positive
     * fixed height is measured exactly, and any other height is left unbounded.
     */
    private void measureChild(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int lpHeight = lp.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    private void addRefreshHeader(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        headerView = (SyncRefreshHeaderView) inflater.inflate(R.layout.pull_to_refresh, null, false);
        measureChild(headerView);
        // Every later padding value is measured against this rest position of -headerHeight.
        headerHeight = headerView.getMeasuredHeight();
        // start with the header hidden above the list
        headerView.setPadding(0, -headerHeight, 0, 0);
        headerView.invalidate();
        headerView.setVisibility(View.INVISIBLE);
        listView.addHeaderView(headerView, null, false);
    }

    private void startDetecting() {
        touchState = TouchState.DETECTING;
    }

    private void clearRefreshing() {
        refreshing = false;
    }

    /**
     * Shows the indicator in its finished state, then closes the header over 300 ms. refreshing is
     * cleared and the listener called only when the closing ends, so no new pull starts
     * mid-animation.
     */
    private void completeRefresh() {
        showRefreshView();
        refreshView.setRefreshed(true);
        Animator animator = createPaddingAnimator(headerView.getPaddingTop(), -headerHeight, 300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                clearRefreshing();
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        animator.start();
    }

    /**
     * When the indicator reports ready, the header opens to zero padding over 200 ms and a refresh
     * begins; otherwise it springs back to -headerHeight.
     */
    private void releasePull() {
        if (refreshView.isReadyToRefresh()) {
            refreshing = true;
            Animator animator = createPaddingAnimator(headerView.getPaddingTop(), 0, 200);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showHeaderView();
                    lastRefreshTime = AnimationUtils.currentAnimationTimeMillis();
                    if (refreshListener != null) {
                        refreshListener.onRefreshDone();
                    }
                }
            });
            animator.start();
        } else {
            // The spring-back lasts one millisecond per pixel still open. At padding 40 with a 120
            // px header, 160 px show and it takes 160 ms; a header above its rest position gives a
            // negative sum, clamped to 0.
            int duration = headerView.getPaddingTop() + headerHeight;
            Animator animator = createPaddingAnimator(headerView.getPaddingTop(), -headerHeight,
                    duration > 0 ? duration : 0);
            animator.start();
        }
    }

    private void resetTouchState() {
        touchState = TouchState.IDLE;
    }

    /**
     * Swaps the sync indicator for the header's animated icon while a refresh runs;
     * showRefreshView does the reverse before closing.
     */
    private void showHeaderView() {
        headerView.setVisibility(View.VISIBLE);
        headerView.startIconAnimation();
        refreshView.setVisibility(View.GONE);
    }

    private boolean isCloudLoggedIn() {
        return NotesUtil.isLoginCloudService();
    }

    // the further the header is pulled down, the more the pull is damped
    private int computePaddingForScroll(float distanceY) {
        // Upward moves, and pulls while padding is under 25, pass through unchanged; past that the
        // move is divided by a rate that rises with padding. At padding 80 a 30 px pull adds 30 /
        // 2 = 15; at padding 200 it adds 10.
        int curPadding = headerView.getPaddingTop();
        float rate = 1f;
        if (distanceY < 0 || curPadding < 25) {
            rate = 1f;
        } else {
            if (curPadding < 70) {
                rate = 1.5f;
            } else if (curPadding < 100) {
                rate = 2f;
            } else if (curPadding < 150) {
                rate = 2.5f;
            } else {
                rate = 3f;
            }
        }
        return curPadding + (int) (distanceY / rate);
    }

    private void showRefreshView() {
        headerView.setVisibility(View.INVISIBLE);
        headerView.clearIconAnimation();
        refreshView.setVisibility(View.VISIBLE);
    }

    /**
     * Bottom padding is reset to 0. The local headerHeight here is the indicator's height, not the
     * field. With a 120 px header, padding -60 and a 40 px indicator, the offset is (60 - 40) / 2
     * = 10.
     */
    private void setSyncHeaderTopPadding(int topPadding) {
        headerView.setPadding(0, topPadding, 0, 0);
        int visibleHeight = headerHeight + headerView.getPaddingTop()
                + headerView.getPaddingBottom();
        int headerHeight = refreshView.getHeight();
        refreshView.setOffsetY((visibleHeight - headerHeight) / 2);
    }

    /**
     * Does nothing unless a refresh is running; otherwise closes the header once the minimum time
     * has passed. If 400 ms have elapsed the delay is 1100 ms; if 2000 ms have elapsed it is 0.
     */
    @Override
    public void reloadList() {
        if (!refreshing) {
            return;
        }
        // keep the refresh indicator visible for at least 1500 ms
        long time = AnimationUtils.currentAnimationTimeMillis() - lastRefreshTime;
        long delay = 1500 - time;
        if (delay <= 0) {
            delay = 0;
        }
        postDelayed(new Runnable() {

            @Override
            public void run() {
                completeRefresh();
            }
        }, delay);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // State changes run before the detector is fed, so the starting down event reaches it and
        // the release event does not.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (canStartRefresh()) {
                    refreshView.setRefreshed(false);
                    startDetecting();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Lifting any finger ends the pull, not only the last one.
            case MotionEvent.ACTION_POINTER_UP:
                if (touchState == TouchState.DETECTED) {
                    releasePull();
                }
                resetTouchState();
                break;
        }
        if (touchState != TouchState.IDLE) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public ListFragmentView getListFragmentView() {
        return this;
    }

    @Override
    public NotesListView getListView() {
        return listView;
    }

    public ViewGroup getShareView() {
        return shareView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = findViewById(R.id.listview_notes);
        refreshView = findViewById(R.id.pull_to_refresh_head);
        shareView = findViewById(R.id.weibo_body_view);
        addRefreshHeader(context);
    }

    /**
     * Returning true once a pull is detected sends the list a cancel and routes the rest of the
     * gesture here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchState == TouchState.DETECTED;
    }

    @Override
    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

}
