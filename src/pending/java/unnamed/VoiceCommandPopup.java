/*
 * Shows a non-focusable, non-touchable popup built from a layout resource and sized from a
 * dimension. Closing is deferred: dismiss and cancelOrDelayDismiss(false) queue a message that
 * TimeoutHandler handles after 2500 ms. hideWithAnimation drops that pending message and posts its
 * own close, ending a running animator instead of closing when one is active. Only
 * cancelOrDelayDismiss(true) closes at once.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.app.SmtWaveView;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class VoiceCommandPopup extends PopupWindow {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * -1 marks the size as not yet computed. getPopupHeight and getPopupWidth replace any value of
     * 0 or less on their first call.
     */
    protected int popupHeight = -1;
    protected View rootView;
    protected int popupWidth = -1;
    private AnimatorSet animator;
    private boolean dismissing;
    private boolean hideRequested;
    private View titleView;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the popup, so
     * timeouts and posted hides run there.
     */
    private Handler timeoutHandler = new TimeoutHandler();

    private class TimeoutHandler extends Handler {
        private TimeoutHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no running animator the superclass closes the window, because this class's own
            // dismiss only reschedules. Otherwise the animator is ended.
            if (msg.what == 0) {
                VoiceCommandPopup.this.dismissing = false;
                if (VoiceCommandPopup.this.animator == null || !VoiceCommandPopup.this.animator.isRunning()) {
                    VoiceCommandPopup.super.dismiss();
                } else {
                    VoiceCommandPopup.this.animator.end();
                }
                Log.d("SmtVoiceInputPopView", "Timeout dismiss!");
            }
        }
    }

    public VoiceCommandPopup(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        initView();
        // These calls fill popupWidth and popupHeight before setWidth and setHeight read them,
        // which would otherwise receive -1.
        getPopupWidth();
        getPopupHeight();
        setWidth(this.popupWidth);
        setHeight(this.popupHeight);
        // rootView exists only after initView has run, so initView must come before this call.
        setContentView(this.rootView);
    }

    protected void initView() {
        this.rootView = this.inflater.inflate(R.layout.smt_voice_command_popup_layout, null);
        this.rootView.setTag("smt_voice_cmd_popup");
        this.titleView = this.rootView.findViewById(R.id.recognize_text);
        setFocusable(false);
        setTouchable(false);
        setWindowLayoutType(1002);
        setClippingEnabled(false);
        setAttachedInDecor(false);
    }

    public void cancelOrDelayDismiss(boolean immediately) {
        // True clears bit 8192, cancels any animator and closes immediately. False only queues the
        // 2500 ms timeout.
        if (immediately) {
            this.hideRequested = true;
            setDecorViewFlag(true);
            if (this.animator != null) {
                this.animator.cancel();
            }
            super.dismiss();
            return;
        }
        this.timeoutHandler.sendEmptyMessageDelayed(0, 2500);
    }

    protected int getPopupHeight() {
        if (this.popupHeight <= 0) {
            // For example, a dimension of 40 px yields a 240 px popup, and the width uses the same
            // formula.
            this.popupHeight = this.context.getResources().getDimensionPixelSize(R.dimen.smt_voice_search_anim_size) * 6;
        }
        return this.popupHeight;
    }

    protected int getPopupWidth() {
        if (this.popupWidth <= 0) {
            this.popupWidth = this.context.getResources().getDimensionPixelSize(R.dimen.smt_voice_search_anim_size) * 6;
        }
        return this.popupWidth;
    }

    public SmtWaveView getWaveView() {
        return null;
    }

    public void hideWithAnimation(final boolean immediately) {
        // Removing pending message 0 stops an earlier timeout from firing after this hide has been
        // posted.
        this.timeoutHandler.removeMessages(0);
        this.timeoutHandler.post(new Runnable() {
            @Override
            public void run() {
                if (VoiceCommandPopup.this.animator == null || !VoiceCommandPopup.this.animator.isRunning()) {
                    VoiceCommandPopup.super.dismiss();
                    return;
                }
                VoiceCommandPopup.this.dismissing = immediately;
                VoiceCommandPopup.this.animator.end();
            }
        });
    }

    public void setDecorViewFlag(boolean setToRemove) {
        if (hasDecorView()) {
            WindowManager.LayoutParams decorViewLayoutParams = getDecorViewLayoutParams();
            if (decorViewLayoutParams != null) {
                if (setToRemove) {
                    // update runs only when bit 8192 actually changes: true clears it and false
                    // sets it.
                    if ((decorViewLayoutParams.smPrivateFlags & 8192) != 0) {
                        decorViewLayoutParams.smPrivateFlags &= -8193;
                        update();
                    }
                } else if ((decorViewLayoutParams.smPrivateFlags & 8192) == 0) {
                    decorViewLayoutParams.smPrivateFlags |= 8192;
                    update();
                }
            }
        }
    }

    @Override
    public void dismiss() {
        this.timeoutHandler.sendEmptyMessageDelayed(0, 2500);
    }
}
