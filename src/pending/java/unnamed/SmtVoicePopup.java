/*
 * A popup that takes no focus or touch and whose overridden dismiss does not close it at once.
 * Instead it schedules a timeout message 2500 ms later. TimeoutHandler then closes it through the
 * superclass dismiss, or ends the animator if one is running. finishOrDelay(true) and endAnimation
 * give quicker ways to close. Unless set beforehand, width and height both default to six times
 * the same dimension resource.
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

public class SmtVoicePopup extends PopupWindow {
    protected Context context;
    protected View contentView;
    protected int height = -1;
    protected LayoutInflater inflater;
    protected int width = -1;
    private AnimatorSet animator;
    private boolean animateOut;
    private Handler handler;
    private View innerView;

    private boolean dismissRequested;

    /**
     * initView must run before the compute methods and setContentView because it creates
     * contentView. Width and height start at -1 so the compute methods fill them in.
     */
    public SmtVoicePopup(Context context) {
        super();
        this.handler = new TimeoutHandler();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.initView();
        this.computeWidth();
        this.computeHeight();
        this.setWidth(this.width);
        this.setHeight(this.height);
        this.setContentView(this.contentView);
    }

    /**
     * The popup takes neither focus nor touch input, is laid out as an application sub-panel, and
     * may extend past the screen since clipping is off.
     */
    protected void initView() {
        this.contentView = this.inflater.inflate(17367286, null);
        this.contentView.setTag("smt_voice_cmd_popup");
        this.innerView = this.contentView.findViewById(com.android.internal.R.id.container);
        this.setFocusable(false);
        this.setTouchable(false);
        this.setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        this.setClippingEnabled(false);
        this.setAttachedInDecor(false);
    }

    /**
     * Computes only while height is unset (<= 0), so a value already set is kept.
     */
    protected int computeHeight() {
        if (this.height <= 0) {
            this.height = this.context.getResources().getDimensionPixelSize(17105330) * 6;
        }
        return this.height;
    }

    /**
     * With skip true, this closes immediately via super.dismiss, bypassing the delayed dismiss
     * below, after clearing the decor flag and cancelling any animation; dismissRequested records
     * that. With skip false, it schedules the same 2500 ms timeout as dismiss.
     */
    public void finishOrDelay(boolean skip) {
        if (skip) {
            this.dismissRequested = true;
            this.setDecorFlag(true);
            if (this.animator != null) {
                this.animator.cancel();
            }
            super.dismiss();
        } else {
            this.handler.sendEmptyMessageDelayed(0, 2500L);
        }
    }

    protected int computeWidth() {
        if (this.width <= 0) {
            this.width = this.context.getResources().getDimensionPixelSize(17105330) * 6;
        }
        return this.width;
    }

    public SmtWaveView getWaveView() {
        return null;
    }

    /**
     * Any pending timeout is removed first so it cannot fire afterwards. The rest is posted to the
     * handler's thread. With no running animator the popup closes at once; otherwise
     * animateDismiss is stored in animateOut and the animator is ended.
     */
    public void endAnimation(boolean animateDismiss) {
        this.handler.removeMessages(0);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (animator == null || !animator.isRunning()) {
                    SmtVoicePopup.super.dismiss();
                    return;
                }
                animateOut = animateDismiss;
                animator.end();
            }
        });
    }

    /**
     * clean true clears bit 0x2000 of smPrivateFlags and false sets it. update is called only when
     * the bit actually changes, and nothing happens without a decor view or its params.
     */
    public void setDecorFlag(boolean clean) {
        if (this.hasDecorView()) {
            WindowManager.LayoutParams params = this.getDecorViewLayoutParams();
            if (params != null) {
                if (clean) {
                    if ((params.smPrivateFlags & 0x2000) != 0) {
                        params.smPrivateFlags &= ~0x2000;
                        this.update();
                    }
                } else if ((params.smPrivateFlags & 0x2000) == 0) {
                    params.smPrivateFlags |= 0x2000;
                    this.update();
                }
            }
        }
    }

    @Override
    public void dismiss() {
        this.handler.sendEmptyMessageDelayed(0, 2500L);
    }

    private class TimeoutHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 is used. animateOut is reset to false before the animator is ended.
            if (msg.what == 0) {
                animateOut = false;
                if (animator == null || !animator.isRunning()) {
                    SmtVoicePopup.super.dismiss();
                } else {
                    animator.end();
                }
                Log.d("SmtVoiceInputPopView", "Timeout dismiss!");
            }
        }
    }

}
