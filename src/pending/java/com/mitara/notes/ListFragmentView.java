/*
 * Implements pull-to-sync on top of a NotesListView. dispatchTouchEvent watches every event; while
 * the list is at its top and the user is logged in to the cloud service, it grows the list's
 * refresh padding with a damping ratio and moves the SyncRefreshView with it. The int state field
 * drives the hint text and indicator alpha through setState. A release in state 1 starts the sync
 * animations, then either posts a retry runnable when offline or registers a SyncCallback on the
 * application. tryDismissRefresh keeps the spinner up for at least 1500 ms before hideRefreshView
 * animates everything back. The static helpers act on a given view from outside the instance.
 */
package com.mitara.notes;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.mitara.notes.analytics.Analytics;
import com.mitara.notes.hslv.NotesListView;
import com.mitara.notes.sync.SyncRefreshView;
import com.mitara.notes.utils.NetworkUtil;
import com.mitara.notes.utils.NotesUtil;

public class ListFragmentView extends FrameLayout {
    Activity activity;
    /**
     * Read from ViewConfiguration in the attribute constructor; onInterceptTouchEvent compares the
     * downward distance since ACTION_DOWN against it.
     */
    private int touchSlop; // 滑动识别阀值
    /**
     * While pulling, the refresh view's translation is (refreshOffset + padding) / 2; once syncing
     * starts, it settles at refreshOffset / 2.
     */
    private int refreshOffset ; // 刷新位置距离
    /**
     * Only a default; the attribute constructor replaces it with the sync_threshold dimension, and
     * onFinishInflate passes it to the refresh view.
     */
    private int refreshThreshold = 240; // 出现刷新的下拉距离

    /**
     * downY is the Y of ACTION_DOWN, lastY the Y of the previous event, and deltaY the change
     * since that event, negative when moving up.
     */
    private float lastY, deltaY, downY; // 用于处理滑动
    /**
     * Set on the animation clock when the syncing animations start; tryDismissRefresh measures the
     * 1500 ms minimum from it.
     */
    private long lastSyncTime; // 用于计算上一次刷新持续的时间
    private boolean scrollingUp; // 是否向上滑动
    /**
     * Starts at 3 and changes only through setState, which ignores a transition to the value it
     * already holds.
     */
    private int state = 3; // 刷新状态：0 下拉，1 释放，2 同步中，3 隐藏

    /**
     * Set once the release animations start and cleared through clearSyncing; while it is true,
     * moves leave the padding and refresh view alone.
     */
    boolean syncing; // 记录是否正在刷新
    boolean touching; // 是否开始处理touch
    /**
     * Guards hideRefreshView so overlapping calls start only one set of hide animations; cleared
     * through clearHiding.
     */
    boolean hiding; // 是否正在动画隐藏
    /**
     * Set on ACTION_DOWN only when the list is at its top and the user is logged in; release and
     * move handling require it.
     */
    boolean pulling; // 是否正在下拉
    NotesListView notesListView;
    SyncRefreshView syncRefreshView;

    // 同步结束，按错误码提示后移除刷新View
    static void onSyncFinished(ListFragmentView view, String errorCode) {
        // A null or empty code shows no dialog. Code 1010 opens the cloud settings dialog, 1602 or
        // 1225 open the password dialog, and any other code only dismisses.
        if (!TextUtils.isEmpty(errorCode)) {
            if ("1010".equals(errorCode)) {
                NotesUtil.showCloudSettingsDialog(view.activity, null);
            } else if ("1602".equals(errorCode) || "1225".equals(errorCode)) {
                NotesUtil.showSyncPwdChangeDialog(view.activity, null);
            }
        }
        // Dismissal runs for every code, so the 1500 ms minimum display still holds after an
        // error.
        view.tryDismissRefresh();
    }

    /**
     * Each clear helper resets one flag and returns false, so a caller can return its result
     * directly.
     */
    static boolean clearPulling(ListFragmentView view) {
        view.pulling = false;
        return false;
    }

    static boolean clearSyncing(ListFragmentView view) {
        view.syncing = false;
        return false;
    }

    static boolean clearHiding(ListFragmentView view) {
        view.hiding = false;
        return false;
    }

    static void resetState(ListFragmentView view) {
        view.setState(3);
    }

    static void restoreListView(ListFragmentView view) {
        view.notesListView.resetRefreshHeader();
        view.notesListView.resetRefreshState();
    }

    /**
     * Leaves touchSlop and refreshOffset at 0 and refreshThreshold at 240, because only the
     * attribute constructor reads the dimensions.
     */
    public ListFragmentView(Context context) {
        super(context);
    }

    public ListFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Interception starts only past this scaled slop, so small finger jitter still reaches the
        // list.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshThreshold = (int) context.getResources().getDimension(DimenRes.sync_threshold);
        refreshOffset = (int) context.getResources().getDimension(DimenRes.sync_refresh_offset);

        // 初始化各参数
        state = 3;
        downY = 0.0f;
        lastY = 0.0f;
        deltaY = 0.0f;
        lastSyncTime = 0;

        scrollingUp = false;
        syncing = false;
        touching = false;
        hiding = false;
        pulling = false;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // dispatchTouchEvent and onInterceptTouchEvent dereference both children, so the inflated
        // layout must contain these ids.
        notesListView = (NotesListView) findViewById(IdRes.notes_list);
        syncRefreshView = (SyncRefreshView) findViewById(IdRes.sync_refresh_view);
        syncRefreshView.setThreshold(refreshThreshold);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This first switch runs for every event, so the finger bookkeeping stays current even
        // when the list is not at its top.
        switch (ev.getActionMasked()) {
        // 手指按下，初始化参数
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            lastY = downY;
            touching = true;
            break;

        // 手指抬起
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            touching = false;
            break;

        // 手指滑动
        case MotionEvent.ACTION_MOVE:
            // Only the first pointer is tracked, and deltaY is measured from the previous move,
            // not from downY: a move of 12 px down then 5 px up gives 12, then -5.
            float currentY = ev.getY(0);
            deltaY = currentY - lastY;
            lastY = currentY;
            scrollingUp = deltaY < 0.0f;
            break;
        }

        // 列表未在滚动、首项可见且已登录云服务
        if (!notesListView.isListScrolling()
                && notesListView.getFirstVisiblePosition() == 0
                && NotesUtil.isLoginCloudService()) {
            switch (ev.getActionMasked()) {
            // 手指按下
            case MotionEvent.ACTION_DOWN: {
                // A gesture that began away from the top cannot pull, even if the list reaches the
                // top during the gesture.
                pulling = true;
                break;
            }

            // 手指抬起
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (pulling) {
                    // Only state 1, where the padding has reached 0 or more, starts a sync. A
                    // release in state 0 animates the view back, and states 2 and 3 do nothing.
                    if (state == 1) {
                        // 未在同步中，使用动画从当前位置下移最终位置，并处于同步中状态
                        if (!syncing && !hiding) {
                            lastSyncTime = AnimationUtils.currentAnimationTimeMillis();
                            setState(2);
                            syncRefreshView.setProgress(45);
                            // Both animators start from the refresh view's current translation.
                            // With translation 90 and padding 20, va runs 90 to refreshOffset / 2
                            // and the release listener gets paddingTop 20 - 180 = -160.
                            int start = (int) syncRefreshView.getTranslationY();
                            int end = refreshOffset / 2;
                            ValueAnimator va = ValueAnimator.ofInt(start, end);
                            va.setInterpolator(new DecelerateInterpolator());
                            va.setDuration(170);
                            va.addUpdateListener(new PullAnimatorUpdateListener(this));

                            int paddingTop = notesListView.getRefreshPaddingTop() - start * 2;
                            ValueAnimator va2 = ValueAnimator.ofInt(start, 0);
                            va2.setInterpolator(new DecelerateInterpolator());
                            va2.setDuration(200);
                            va2.addUpdateListener(new ReleaseUpdateListener(this, paddingTop));
                            va2.addListener(new ReleaseAnimatorListener(this));
                            va2.start();
                            va.start();
                            // From here on, moves no longer touch the padding, and state 2 blocks
                            // both interception and another start.
                            syncing = true;
                        }

                        // 开启同步
                        NotesUtil.setSyncState(true);
                        // With no network, a runnable is posted 200 ms later instead of
                        // registering a callback; the analytics event and the callback belong to
                        // the online path only.
                        if (!NetworkUtil.isNetworkAvailable(activity)) {
                            // 无网络情况下直接弹回
                            postDelayed(new SyncRetryRunnable(this), 200);
                        } else { // 开始同步
                            Analytics.trackEvent("A060008");

                            if (activity != null) {
                                NotesApplication application = (NotesApplication) activity.getApplication();
                                // With a null activity, no callback is registered for this sync.
                                application.setSyncCallback(new SyncCallback(this));
                            }
                        }
                    } else if (state == 0) { // 取消同步
                        hideRefreshView();
                    }
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // A move counts only while pulling and not in state 2. From the hidden state it
                // counts only when moving down, so an upward swipe at the top does not reveal the
                // view.
                if (pulling && state != 2
                        && (state != 3 || !scrollingUp)) {
                    // Padding below 0 gives state 0 and 0 or more gives state 1; only state 1 lets
                    // a release start a sync.
                    int currentState = 0;
                    if (notesListView.getRefreshPaddingTop() >= 0) {
                        currentState = 1;
                    }

                    float offsetY = deltaY;
                    if (!syncing) {
                        // 向上滑动
                        if (scrollingUp) {
                            // Upward moves apply the full delta with no damping, so the header
                            // closes as fast as the finger moves.
                            notesListView.setRefreshPaddingTop(notesListView.getRefreshPaddingTop()
                                                                       + (int) deltaY);

                        } else {
                            int top = notesListView.getRefreshPaddingTop();
                            // 模拟阻尼效果，以为式随手指移动的，不严谨测量后得出
                            if (top >= 25) {
                                // At top 80, a 10 px move adds 10 / 2.0 = 5 px; below 25 the move
                                // is applied one to one.
                                float radio = 1.0f;
                                // 下拉距离越长，减慢下拉速度
                                if (top < 70) {
                                    radio = 1.5f;
                                } else if (top < 100) {
                                    radio = 2.0f;
                                } else if (top < 150) {
                                    radio = 2.5f;
                                } else {
                                    radio = 3.0f;
                                }
                                offsetY = deltaY / radio;
                            }
                            // The (int) cast truncates toward zero, so a damped move such as 2 /
                            // 3.0 adds nothing.
                            notesListView.setRefreshPaddingTop(notesListView.getRefreshPaddingTop()
                                                                       + (int) offsetY);
                        }

                        // 设置刷新View距离顶部的位移
                        syncRefreshView.setTranslationY(
                                (refreshOffset + notesListView.getRefreshPaddingTop()) / 2);
                        // The view is reset before updateProgress receives the new padding and the
                        // header height.
                        syncRefreshView.reset();
                        syncRefreshView.updateProgress(notesListView.getRefreshPaddingTop(),
                                notesListView.getHeaderHeight());
                    }
                    setState(currentState);
                }
                break;
            }

            default:
                break;
            }
        }
        // Always forwards to the normal dispatch, so children still get every event; the code
        // above only observes.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture from the list only for a downward drag of at least touchSlop since
        // ACTION_DOWN. The list must be at its top and not in state 2, with the refresh view ready
        // and the user logged in.
        return touching && notesListView.getFirstVisiblePosition() == 0
                && ev.getY() - downY >= touchSlop && state != 2
                && syncRefreshView.isReady() && NotesUtil.isLoginCloudService();
    }

    private void setState(int newState) {
        if (newState == state) {
            return;
        }

        // States 0 to 2 show the indicator at alpha 1 and state 3 hides it. Any other value keeps
        // the pull hint at alpha 1.
        int hintTextId = StringRes.sync_pull_hint;
        float previousState = 1.0f;
        if (newState == 0) {
            previousState = 1.0f;
            hintTextId = StringRes.sync_pull_hint;
        } else if (newState == 1) {
            previousState = 1.0f;
            hintTextId = StringRes.sync_release_hint;
        } else if (newState == 2) {
            previousState = 1.0f;
            hintTextId = StringRes.sync_loading_hint;
        } else if (newState == 3) {
            previousState = 0.0f;
            hintTextId = StringRes.sync_pull_hint;
        }
        syncRefreshView.setHintRes(hintTextId);
        syncRefreshView.setIndicatorAlpha(previousState);
        state = newState;
    }

    public final boolean isSyncing() {
        return syncing;
    }

    /**
     * Does nothing unless sync animations were started and not yet cleared.
     */
    public final void finishSyncIfRunning() {
        if (syncing) {
            tryDismissRefresh();
        }
    }

    // 尝试移除刷新View
    final void tryDismissRefresh() {
        // No animation or delayed dismissal is started once the screen is closing or no activity
        // is attached.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        // 判断此次刷新实际时间
        if (currentTime - lastSyncTime >= 1500) {
            // resetListScroll only scrolls while state is 2, so it is called here before hiding
            // starts.
            resetListScroll();
            hideRefreshView();
        } else { // 刷新时间不足1500ms，延迟至满1500ms再移除
            // For a sync that started 400 ms ago, the delay is 1500 - 400 = 1100 ms.
            long delayMillis = 1500 - (currentTime - lastSyncTime);
            // 添加两个动画结束之间的延时
            postDelayed(new DismissRunnable(this), delayMillis);
        }
    }

    // 设置隐藏动画，隐藏刷新View
    final void hideRefreshView() {
        if (hiding) {
            return;
        } else {
            hiding = true;
        }

        syncRefreshView.show();
        syncRefreshView.setVisibility(VISIBLE);
        notesListView.hideRefreshHeader();
        notesListView.finishRefresh();

        // The progress picks the path. Below 45 it animates down to 1 at 4 ms per unit, so 30
        // takes 120 ms. At 45 or more, which is the value set on release, it runs 45 to 70 over
        // 300 ms.
        int start = syncRefreshView.getProgress();
        int end = 1;
        int duration = 200;
        ValueAnimator va;
        if (start < 45) { // 从当前值隐藏
            va = ValueAnimator.ofInt(start, end);
            duration = start * 4;
        } else { // 减速至指定值再隐藏
            syncRefreshView.setOffset(0.0f);
            end = 70;
            duration = 300;
            va = ValueAnimator.ofInt(45, end);
        }
        va.setInterpolator(new DecelerateInterpolator());
        va.setDuration(duration);
        va.addUpdateListener(new HideUpdateListener(this));
        va.start();

        syncRefreshView.stopAnimation();
        syncRefreshView.hideIndicator();

        // The padding animates from its current value to minus the header height, over 300 ms
        // after a 50 ms delay. Its listeners get the refresh view's top offset as read now.
        start = notesListView.getRefreshPaddingTop();
        end = notesListView.getHeaderHeight() * -1;
        ValueAnimator va2 = ValueAnimator.ofInt(start, end);
        va2.setInterpolator(new DecelerateInterpolator());
        va2.setDuration(300);
        int topOffset = syncRefreshView.getTopOffset();
        va2.addUpdateListener(new HideOffsetUpdateListener(this, topOffset));
        va2.addListener(new HideAnimatorListener(this));
        va2.setStartDelay(50);
        va2.start();
    }

    // 检测列表是否需要停留在同步图标位置的情况
    final void resetListScroll() {
        // 列表是否需要滑动至顶部
        boolean scrollToTop = false;
        // Checked only when the first item is visible, using the visible child at index header
        // count minus one.
        if (notesListView.getFirstVisiblePosition() == 0) {
            // 列表顶部是否有添加header view
            int count = notesListView.getHeaderViewsCount();
            View view = notesListView.getChildAt(count - 1);
            if (view != null) {
                // 最后一个header的位置不小于header高度时使列表回弹至顶部
                int[] location1 = new int[2];
                int[] location2 = new int[2];
                view.getLocationInWindow(location1);
                notesListView.getLocationInWindow(location2);
                // Window coordinates cancel out the parent offsets. The +1 lets a gap of 99 with a
                // header height of 100 still count as reaching it, so the list scrolls.
                int topOffset = location1[1] - location2[1] + 1;
                if (topOffset >= notesListView.getHeaderHeight()) {
                    scrollToTop = true;
                }
            }
        }

        if (scrollToTop && state == 2) {
            // 列表滑动至顶部
            notesListView.scrollTo(0, 0);
        }
    }
}
