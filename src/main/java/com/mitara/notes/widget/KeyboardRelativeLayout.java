/*
 * Detects whether the soft keyboard is shown and how tall it is, tells registered listeners, and
 * sends a local broadcast with a boolean extra on each show/hide change. On R and later the state
 * comes from IME window insets, which are read both in the insets listener and on every layout,
 * and it goes through dispatchKeyboardState. Before R, onLayout compares the current layout bottom
 * with the largest bottom seen so far and counts a drop of more than a quarter of the screen
 * height as the keyboard showing. A separate path, installed only by the two-argument constructor,
 * measures the visible display frame and queues height messages. onResume and onPause register and
 * remove an observer of the default input method setting.
 */
package com.mitara.notes.widget;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class KeyboardRelativeLayout extends RelativeLayout {
    /**
     * Values returned by getKeyBoardState; INIT means no show or hide has been decided yet.
     */
    public static final int KEYBOARD_STATE_INIT = 4096;
    public static final int KEYBOARD_STATE_HIDE = 8192;
    public static final int KEYBOARD_STATE_SHOW = 12288;
    private int mKeyboardState = KEYBOARD_STATE_INIT;
    /**
     * Visible frame bottom from the previous updateLayoutHeight call; updateHeight compares it
     * with the new one.
     */
    private int mRectBottomBefore;
    private int mKeyboardHeight;
    private Point mScreenSize = new Point();
    private int mHeight; // 最大高度记录
    /**
     * Added to the visible frame height only when the keyboard is not shown.
     */
    private int mBottomInset = 60; // 底部导航栏
    private boolean mHasKeybord; // 是否有虚拟键盘
    private final Rect rect = new Rect();
    /**
     * Set when the default input method setting changes; while it is set, a delayed height message
     * may wait 1000 ms instead of 300 ms.
     */
    private boolean mInputMethodChanging = false;
    /**
     * While true, the global layout listener skips updateLayoutHeight.
     */
    private boolean mDialogShowed = false;
    private boolean mHasInit; // 是否初始化完成
    private List<OnKeyboardStateChangeListener> mListeners = new ArrayList<OnKeyboardStateChangeListener>();
    /**
     * One intent is reused for every broadcast, and its boolean extra is overwritten before each
     * send.
     */
    private Intent mKeyBoardStateChangeIntent = new Intent("com.mitara.notes.ACTION_KEYBOARD_STATE_CHANGED");

    private static final int MSG_SET_LAYOUT_PARAMS = 1;
    /**
     * Runs on the constructing thread's looper. A message only clears mInputMethodChanging, and
     * only when its queued height in arg1 is below the screen height; the layout parameters are
     * not changed here.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 < mScreenSize.y) {
                mInputMethodChanging = false;
            }
        }
    };

    /**
     * Active only between onResume and onPause. It calls updateHeight with the full screen height
     * and no delay; that arg1 is not below mScreenSize.y, so the handler leaves the flag set and
     * later delayed updates can use 1000 ms.
     */
    private ContentObserver mInputMethodObserver = new ContentObserver(new Handler()) {
        public void onChange(boolean selfChange, Uri uri) {
            if (uri.toString().endsWith(android.provider.Settings.Secure.DEFAULT_INPUT_METHOD)) {
                mInputMethodChanging = true;
                updateHeight(mScreenSize.y, false);
            }
        };
    };

    public void setDialogShowed(boolean dialogShowed) {
        this.mDialogShowed = dialogShowed;
    }

    public KeyboardRelativeLayout(Context context) {
        super(context);
        getScreenSize(context, mScreenSize);
        initImeInsetsListener();
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getScreenSize(context, mScreenSize);
        initImeInsetsListener();
        // Only this constructor measures the visible frame on each global layout; the other two
        // rely on insets and onLayout alone.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            	if (mDialogShowed) {
            		return;
            	}
            	updateLayoutHeight();
            }
        });
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getScreenSize(context, mScreenSize);
        initImeInsetsListener();
    }

    /**
     * Notifies listeners when the show/hide state flips, or when the keyboard stays shown but its
     * height changes. Repeated hides return early because hasHeightChanged needs keyBoardShow.
     * Example: shown at 800 and then shown at 820 calls onKeyBoardShow(820, height) again but
     * sends no broadcast, since only a state flip broadcasts.
     */
    private void dispatchKeyboardState(boolean keyBoardShow, int keyBoardHeight) {
        int keyboardState = keyBoardShow ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE;
        boolean hasStateChanged = mKeyboardState != keyboardState;
        boolean hasHeightChanged = keyBoardShow && mKeyboardHeight != keyBoardHeight;
        if (!hasStateChanged && !hasHeightChanged) {
            return;
        }
        // Fields are updated before the callbacks, so a listener that calls isKeyBoardShow sees
        // the new state.
        mKeyboardState = keyboardState;
        mHasKeybord = keyBoardShow;
        mKeyboardHeight = keyBoardShow ? keyBoardHeight : 0;
        for (OnKeyboardStateChangeListener listener : mListeners) {
            if (keyBoardShow) {
                listener.onKeyBoardShow(keyBoardHeight, getHeight());
            } else {
                listener.onKeyBoardHide();
            }
        }
        if (hasStateChanged) {
            mKeyBoardStateChangeIntent.putExtra("KEY_KEYBOARD_STATE", keyBoardShow);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(mKeyBoardStateChangeIntent);
        }
    }

    /**
     * Fills out with the default display size and returns the same Point.
     */
    private Point getScreenSize(Context context, Point out) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        defaultDisplay.getSize(out);
        return out;
    }

    private void initImeInsetsListener() {
        // Below R nothing is installed, and detection falls back to layout heights in onLayout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            updateKeyboardStateFromInsets(insets);
            // Returned unconsumed so the insets still reach child views.
            return insets;
        });
    }

    /**
     * 发送高度消息; 输入法切换且可见区域底部未变时延迟更久
     */
    private void updateHeight(int sizeY, boolean reset) {
        // getLayoutParams must be non-null, so this runs only once the view has layout params.
        // Nothing is queued when the height already matches.
        int currentHeight = getLayoutParams().height;
        if (currentHeight == sizeY) {
            return;
        }
        Message msg = mHandler.obtainMessage(MSG_SET_LAYOUT_PARAMS);
        msg.arg1 = sizeY;
        // Drops any pending message so only the latest height stays queued.
        mHandler.removeMessages(MSG_SET_LAYOUT_PARAMS);
        // The delay is 1000 ms only while the input method is changing and the visible bottom
        // equals the previous one; otherwise it is 300 ms. The delay applies only when reset is
        // true; otherwise the message is sent at once.
        int delayTime = 1000;
        if (mInputMethodChanging && mRectBottomBefore != rect.bottom) {
            delayTime = 300;
        } else if (!mInputMethodChanging) {
            delayTime = 300;
        }
        if (reset) {
            mHandler.sendMessageDelayed(msg, delayTime);
        } else {
            mHandler.sendMessage(msg);
        }
    }

    private void updateKeyboardStateFromInsets(WindowInsetsCompat insets) {
        // The IME bottom inset is passed as the height; dispatchKeyboardState ignores it when the
        // keyboard is not visible.
        boolean keyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime());
        int keyboardBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        dispatchKeyboardState(keyboardVisible, keyboardBottom);
    }

    public void addOnKeyboardStateListener(OnKeyboardStateChangeListener onKeyBoardStateChangeListener) {
        mListeners.add(onKeyBoardStateChangeListener);
        // On R and later only the new listener is told the current state right away. The fields
        // are synced first, so the insets requested below do not notify it again for the same
        // state and height. Before R the listener hears nothing until onLayout detects a change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
            if (insets != null) {
                boolean keyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime());
                mKeyboardState = keyboardVisible ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE;
                mHasKeybord = keyboardVisible;
                mKeyboardHeight = keyboardVisible ? insets.getInsets(WindowInsetsCompat.Type.ime()).bottom : 0;
                if (keyboardVisible) {
                    onKeyBoardStateChangeListener.onKeyBoardShow(mKeyboardHeight, getHeight());
                } else {
                    onKeyBoardStateChangeListener.onKeyBoardHide();
                }
            }
            ViewCompat.requestApplyInsets(this);
        }
    }

    public void removeOnKeyboardStateListener(OnKeyboardStateChangeListener onKeyBoardStateChangeListener) {
        mListeners.remove(onKeyBoardStateChangeListener);
    }

    public int getKeyBoardState() {
        return mKeyboardState;
    }

    /**
     * False in the INIT state as well as in HIDE.
     */
    public boolean isKeyBoardShow() {
        return mKeyboardState == KEYBOARD_STATE_SHOW;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // On R and later each layout re-reads the root insets and returns, so the height-based
        // path below never runs there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
            if (insets != null) {
                updateKeyboardStateFromInsets(insets);
            }
            return;
        }

        // Record max layout height
        if (!mHasInit) {
            // The first layout takes its bottom as the baseline. With listeners registered the
            // state is reset to INIT, so the early return is taken only when no listeners exist
            // and the state was still SHOW.
            mHeight = b;
            if (!mListeners.isEmpty()) {
                mKeyboardState = KEYBOARD_STATE_INIT;
            }

            if (!mHasInit && isKeyBoardShow()) {
                mHasInit = true;
                return;
            } else {
                mHasInit = true;
            }
        } else {
            // Later layouts only raise the baseline, so it tracks the tallest layout seen.
            mHeight = mHeight < b ? b : mHeight;
        }

        // Example: a screen height of 2400 gives a threshold of 600; a baseline of 2300 and a
        // bottom of 1500 differ by 800, so listeners get onKeyBoardShow(800, 2300).
        if (mScreenSize.y > 0 && mHasInit && mHeight - b > mScreenSize.y / 4) {
            // keyboard show
            mHasKeybord = true;
            if (!mListeners.isEmpty() && !isKeyBoardShow()) {
                mKeyboardState = KEYBOARD_STATE_SHOW;
                for (OnKeyboardStateChangeListener listener : mListeners) {
                    listener.onKeyBoardShow(mHeight - b, mHeight);
                    mKeyBoardStateChangeIntent.putExtra("KEY_KEYBOARD_STATE", true);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(mKeyBoardStateChangeIntent);
                }
            }
        }

        // A hide needs mHasKeybord from an earlier show, so no hide is reported unless a layout
        // first counted as shown.
        if (mScreenSize.y > 0 && mHasInit && mHasKeybord && mHeight - b <= mScreenSize.y / 4) {
            // keyboard hide
            mHasKeybord = false;
            if (!mListeners.isEmpty() && getKeyBoardState() != KEYBOARD_STATE_HIDE) {
                mKeyboardState = KEYBOARD_STATE_HIDE;
                for (OnKeyboardStateChangeListener listener : mListeners) {
                    listener.onKeyBoardHide();
                    mKeyBoardStateChangeIntent.putExtra("KEY_KEYBOARD_STATE", false);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(mKeyBoardStateChangeIntent);
                }
            }
        }
    }

    /**
     * Cancels queued height messages and stops watching the input method setting; pairs with
     * onResume.
     */
    public void onPause() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_SET_LAYOUT_PARAMS);
        }
        getContext().getContentResolver().unregisterContentObserver(mInputMethodObserver);
    }

    public void onResume() {
        // Watches the default input method setting and its descendant URIs until onPause.
        getContext().getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.DEFAULT_INPUT_METHOD), true,
                mInputMethodObserver);
    }

    /**
     * totleHeight is the view height on the insets path and the largest layout bottom on the pre-R
     * path.
     */
    public interface OnKeyboardStateChangeListener {
        void onKeyBoardShow(int keyBoardHeight, int totleHeight);

        void onKeyBoardHide();
    }

    public void updateLayoutHeight() {
        // The previous bottom is saved before the frame is refreshed, so updateHeight can tell
        // whether it moved.
        mRectBottomBefore = rect.bottom;
        getWindowVisibleDisplayFrame(rect);
        // While the keyboard is shown, the visible frame height is queued at once; otherwise the
        // bottom inset is added and the message is delayed.
        if (isKeyBoardShow()) {
            updateHeight(rect.bottom - rect.top, false);
        } else {
            updateHeight(rect.bottom - rect.top + mBottomInset, true);
        }

    }

}
