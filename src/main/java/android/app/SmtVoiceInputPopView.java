/*
 * Shows a small popup window that is neither focusable nor touchable and holds a pulsing icon
 * while voice input is active. show positions and opens the window, then starts a scale pulse that
 * repeats until it is ended or cancelled. The popup is closed later by a timed message scheduled
 * by dismiss(), by setVoiceCmdSucceed, or at once by dismiss(true). Ending the pulse plays a short
 * closing animation whose shape depends on the shared success flag. That animation's callbacks
 * then close the window through PopupWindow.dismiss.
 */
package android.app;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.SmtLayoutParamsCompat;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

import com.draberen.notes.R;

public class SmtVoiceInputPopView extends PopupWindow {
    protected LayoutInflater mInflater;
    protected View mContentView;
    protected Context mContext;
    private View mVoiceAniView;
    /**
     * Window size in pixels; -1 means not yet computed, so the getters below fill both fields on
     * their first call.
     */
    protected int mVoiceViewHeight = -1;
    protected int mVoiceViewWidth = -1;
    /**
     * Chosen by setVoiceCmdSucceed and read by playVoiceEndAnim; the timeout path forces it back
     * to false.
     */
    private boolean isVoiceCmdSucceed;
    private static final int WINDOW_SSIZE_TIMES = 6;
    public static final int END_ANIMATOR_DURATION = 230;
    /**
     * Set by dismiss(true) so that the onAnimationEnd fired by cancelling the pulse skips the
     * closing animation; show clears it again.
     */
    private boolean isImmediatelyDismiss;
    private static final int VOICE_COMMAND_DISSMIS_MSG = 0;
    private static final int VOICE_COMMAND_DELAY = 2500;
    /**
     * Created during construction, so it is bound to the Looper of the constructing thread; it
     * runs both the timeout message and the result posted by setVoiceCmdSucceed.
     */
    private Handler mHandler = new MyHandler();
    private AnimatorSet animatorSet;

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Timeout from dismiss(): with the flag false, ending a running pulse leads to the
            // shrink-to-zero closing animation; with no pulse running, the window is closed
            // directly.
            if (msg.what == VOICE_COMMAND_DISSMIS_MSG) {
                isVoiceCmdSucceed = false;
                if (animatorSet != null && animatorSet.isRunning()) {
                    animatorSet.end();
                } else {
                    SmtVoiceInputPopView.super.dismiss();
                }
                Log.d("SmtVoiceInputPopView", "Timeout dismiss!");
            }
        }
    }

    public SmtVoiceInputPopView(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initContentView();
        // The getters are called here so that subclasses overriding them choose the window size
        // before it is applied.
        getVoiceViewWidth();
        getVoiceViewHeight();
        setWidth(mVoiceViewWidth);
        setHeight(mVoiceViewHeight);
        setContentView(mContentView);
    }

    protected void initContentView() {
        mContentView = mInflater.inflate(R.layout.smt_voice_icmd_popup, null);
        mContentView.setTag("smt_voice_cmd_popup");
        mVoiceAniView = mContentView.findViewById(R.id.voice);
        setFocusable(false);
        setTouchable(false);
        setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        setClippingEnabled(false);
        setAttachedInDecor(false);
    }

    public void show(View parent, int[] location) {
        isImmediatelyDismiss = false;
        updatePosition(true);
        // Shifts the caller's array in place so the given point becomes the window's centre; e.g.
        // a 240 px window at (500, 800) is shown at (380, 680).
        location[0] -= mVoiceViewWidth / 2;
        location[1] -= mVoiceViewHeight / 2;
        // When the popup is already showing, the window keeps its place and only the pulse
        // restarts.
        if (!isShowing()) {
            showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]);
        }
        playVoiceCmdAnim();
        // Cancels any timeout left from an earlier dismiss() so it cannot close the popup that was
        // just shown.
        mHandler.removeMessages(VOICE_COMMAND_DISSMIS_MSG);
    }

    protected int getVoiceViewHeight() {
        if (mVoiceViewHeight <= 0) {
            // e.g. an icon size of 40 px gives a 240 px square window.
            mVoiceViewHeight = mContext.getResources()
                .getDimensionPixelSize(R.dimen.icmd_big_icon_size) * WINDOW_SSIZE_TIMES;
        }
        return mVoiceViewHeight;
    }

    protected int getVoiceViewWidth() {
        if (mVoiceViewWidth <= 0) {
            mVoiceViewWidth = mContext.getResources()
                .getDimensionPixelSize(R.dimen.icmd_big_icon_size) * WINDOW_SSIZE_TIMES;
        }
        return mVoiceViewWidth;
    }

    private void playVoiceCmdAnim() {
        // Listeners are removed before cancel because cancelling fires onAnimationEnd, which would
        // otherwise start the closing animation for the old pulse.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        reset();
        animatorSet = new AnimatorSet();
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(mVoiceAniView, "scaleX",
            1.0f, 1.2f, 1.0f);
        // Each 340 ms cycle grows the icon to 1.2x and back.
        xAnimator.setDuration(340);
        xAnimator.setRepeatCount(ValueAnimator.INFINITE);
        xAnimator.setRepeatMode(ValueAnimator.RESTART);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(mVoiceAniView, "scaleY",
            1.0f, 1.2f, 1.0f);
        yAnimator.setDuration(340);
        yAnimator.setRepeatCount(ValueAnimator.INFINITE);
        yAnimator.setRepeatMode(ValueAnimator.RESTART);
        animatorSet.playTogether(xAnimator, yAnimator);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Sets the private flag while pulsing; dismiss(true) and the closing animation's
                // callbacks clear it again with updatePosition(true).
                updatePosition(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                reset();
                // Skipped after dismiss(true), which closes the window itself.
                if (!isImmediatelyDismiss) {
                    playVoiceEndAnim();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                reset();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * Does not close at once: it schedules the timeout message 2500 ms later, which ends the pulse
     * and shrinks the icon away.
     */
    @Override public void dismiss() {
        mHandler.sendEmptyMessageDelayed(VOICE_COMMAND_DISSMIS_MSG, VOICE_COMMAND_DELAY);
    }

    public void dismiss(boolean immediately) {
        if (immediately) {
            isImmediatelyDismiss = true;
            updatePosition(true);
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            super.dismiss();
        } else {
            mHandler.sendEmptyMessageDelayed(VOICE_COMMAND_DISSMIS_MSG, VOICE_COMMAND_DELAY);
        }
    }

    private void playVoiceEndAnim() {
        AnimatorSet endAnimSet = new AnimatorSet();
        float scaleXY = 0f;
        if (isVoiceCmdSucceed) {
            // Success grows the icon sixfold while fading it out; failure shrinks it to nothing.
            // Both run for 230 ms.
            scaleXY = 6f;
        } else {
            scaleXY = 0f;
        }
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(mVoiceAniView, "scaleX",
            1.0f, scaleXY);
        xAnimator.setDuration(END_ANIMATOR_DURATION);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(mVoiceAniView, "scaleY",
            1.0f, scaleXY);
        yAnimator.setDuration(END_ANIMATOR_DURATION);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mVoiceAniView, "alpha",
            1.0f, 0.0f);
        alphaAnimator.setDuration(END_ANIMATOR_DURATION);
        endAnimSet.setInterpolator(new LinearInterpolator());
        endAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                reset();
                SmtVoiceInputPopView view = SmtVoiceInputPopView.this;
                if (view != null) {
                    view.updatePosition(true);
                    // Calls PopupWindow.dismiss directly, because this class's dismiss() would
                    // only schedule another timeout.
                    SmtVoiceInputPopView.super.dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                reset();
                SmtVoiceInputPopView view = SmtVoiceInputPopView.this;
                if (view != null) {
                    view.updatePosition(true);
                    SmtVoiceInputPopView.super.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        endAnimSet.playTogether(xAnimator, yAnimator, alphaAnimator);
        endAnimSet.start();
    }

    public boolean isVoiceCmdSucceed() {
        return isVoiceCmdSucceed;
    }

    /**
     * Removes a pending timeout and posts the result to the handler, so the flag is stored only if
     * the pulse is still running; ending the pulse then plays the matching closing animation.
     */
    public void setVoiceCmdSucceed(final boolean isVoiceCmdSucceed2) {
        mHandler.removeMessages(VOICE_COMMAND_DISSMIS_MSG);
        mHandler.post(new Runnable() {
            public void run() {
                if (animatorSet != null && animatorSet.isRunning()) {
                    isVoiceCmdSucceed = isVoiceCmdSucceed2;
                    animatorSet.end();
                } else {
                    SmtVoiceInputPopView.super.dismiss();
                }
            }
        });
    }

    /**
     * Restores the icon to full opacity and scale so the next animation starts from 1.0.
     */
    private void reset() {
        if (mVoiceAniView != null) {
            mVoiceAniView.setAlpha(1f);
            mVoiceAniView.setScaleX(1f);
            mVoiceAniView.setScaleY(1f);
        }
    }

    /**
     * Toggles the private update flag (0x2000) on this popup's decor window.
     * @param updatePosition True to clear the update flag, false to set it.
     */
    public void updatePosition(boolean updatePosition) {
        // Returns without change while the popup has no decor view or its layout params are
        // missing.
        if (!hasDecorView()) {
            return;
        }
        final WindowManager.LayoutParams p = getDecorViewLayoutParams();
        if (p == null) {
            return;
        }
        if (updatePosition) {
            // update() runs only when the bit actually changes, so repeated calls with the same
            // argument do no window work.
            if ((SmtLayoutParamsCompat.getSmPrivateFlags(p) & 0x2000) != 0) {
                SmtLayoutParamsCompat.setSmPrivateFlags(p, SmtLayoutParamsCompat.getSmPrivateFlags(p) & ~0x2000);
                update();
            }
        } else {
            if ((SmtLayoutParamsCompat.getSmPrivateFlags(p) & 0x2000) == 0) {
                SmtLayoutParamsCompat.setSmPrivateFlags(p, SmtLayoutParamsCompat.getSmPrivateFlags(p) | 0x2000);
                update();
            }
        }
    }

    /**
     * This popup has no wave view; SmtVoiceTextPopView returns its own.
     */
    public SmtWaveView getWaveView() {
        return null;
    }

    protected void hide() {
        // Closes the window at once through PopupWindow.dismiss, bypassing the delayed dismiss()
        // override.
        super.dismiss();
    }
}
