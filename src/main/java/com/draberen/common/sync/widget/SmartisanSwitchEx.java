/*
 * Provides a bitmap-drawn sliding switch that keeps its on/off state in the field checked instead
 * of the inherited CheckBox state. A touch either drags the thumb between minPos and maxPos or, if
 * short and still, posts a click that animates the thumb to the opposite end. A release after a
 * drag animates toward whichever half the thumb was in. Animation steps run every 16 ms through
 * FrameScheduler while animating is true. Reaching an end posts setChecked 10 ms later, which
 * snaps the thumb and notifies the listeners.
 */
package com.draberen.common.sync.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.draberen.common.sync.R;

public class SmartisanSwitchEx extends CheckBox {
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private CompoundButton.OnCheckedChangeListener secondCheckedListener;
    private Paint paint;
    
    private float animStep;
    private boolean animating;
    /**
     * Speed in dp per second, turned into pixels per second as animStep by initView.
     */
    private final float animDistance = (float) 350.0;
    
    /**
     * minPos, maxPos, animPos and thumbPos are thumb centre positions, while thumbX is the thumb's
     * left edge used for drawing.
     */
    private float minPos;
    private float maxPos;
    private float animPos;
    private float thumbPos;
    private float thumbX;
    private float thumbWidth;
    private float maskHeight;
    private float maskWidth;
    
    private int clickTimeout;
    private int touchSlop;
    private ViewParent claimedParent;
    /**
     * Set on each ACTION_MOVE and read on an ACTION_UP that is not a click, to pick the end to
     * animate to.
     */
    private boolean willCheck;
    private float downX;
    private float downY;
    private ClickRunner clickRunnable;
    
    private float animVelocity;
    private float framePaddingY;
    private final float framePaddingDp = 2.0f;
    private RectF layerBounds;
    
    private final int opaqueAlpha = 255;
    /**
     * Layer alpha for onDraw: 255 when enabled, 127 when disabled.
     */
    private int alpha = opaqueAlpha;
    private boolean checked;
    
    private Bitmap maskBitmap;
    private Bitmap pressedBitmap;
    private Bitmap unpressedBitmap;
    private Bitmap thumbBitmap;
    private Bitmap bottomBitmap;
    private Bitmap frameBitmap;
    private PorterDuffXfermode xfermode;

    /**
     * Rest centre for the state held when the finger went down; a drag adds the finger's x offset
     * to it.
     */
    private float pressStartPos;

    /**
     * Guards against re-entry: if a listener calls setChecked, state and thumb still update but
     * the listeners are not called again.
     */
    private boolean notifying;
    
    public SmartisanSwitchEx(Context context) {
        this(context, null);
    }

    public SmartisanSwitchEx(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }
    
    public SmartisanSwitchEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Stops ancestors such as scrolling containers from taking over the rest of this gesture.
     */
    private void attemptClaimDrag() {
        claimedParent = getParent();
        if (claimedParent != null) {
            claimedParent.requestDisallowInterceptTouchEvent(true);
        }
    }

    // Advances the thumb by one 16 ms frame and settles the checked state at either end.
    private void doAnimation() {
        // Each step moves velocity times 0.016 s, so at 700 px/s the thumb moves 11.2 px per
        // frame; overshooting either end clamps to it and stops the frame chain.
        animPos = animPos + animVelocity * 16.0f / 1000.0f;
        if (animPos <= minPos) {
            stopAnimation();
            animPos = minPos;
            setCheckedDelayed(false);
        } else if (animPos >= maxPos) {
            stopAnimation();
            animPos = maxPos;
            setCheckedDelayed(true);
        }
        moveView(animPos);
    }

    private float getRealPos(float pos) {
        // Converts a centre to a left edge, so with thumbWidth 40 a centre of 20 draws at x 0.
        return pos - thumbWidth / 2.0f;
    }

    private void initView(Context context) {
        paint = new Paint();
        paint.setColor(-1);
        Resources resources = context.getResources();
        // A release counts as a click only if it comes within this time and within touchSlop of
        // the down point.
        clickTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        bottomBitmap = BitmapFactory.decodeResource(resources, R.drawable.common_switch_ex_bottom);
        pressedBitmap = BitmapFactory.decodeResource(resources, R.drawable.common_switch_ex_pressed);
        unpressedBitmap = BitmapFactory.decodeResource(resources, R.drawable.common_switch_ex_unpressed);
		
        frameBitmap = BitmapFactory.decodeResource(resources, R.drawable.common_switch_ex_frame);
        maskBitmap = BitmapFactory.decodeResource(resources, R.drawable.common_switch_ex_mask);
        thumbBitmap = unpressedBitmap;
        // Both thumb bitmaps are drawn at the same x, so the pressed one's width serves for both.
        thumbWidth = (float) pressedBitmap.getWidth();
        maskWidth = (float) maskBitmap.getWidth();
        maskHeight = (float) maskBitmap.getHeight();
        // The unchecked rest sits half a thumb in from the left edge, the checked rest half a
        // thumb in from the mask's right edge.
        minPos = thumbWidth / 2.0f;
		
        maxPos = maskWidth - thumbWidth / 2.0f;
        float f = checked ? maxPos : minPos;
        thumbPos = f;
        thumbX = getRealPos(f);
		
        float density = getResources().getDisplayMetrics().density;
        // Rounded to whole pixels, so density 2.0 gives 350 × 2 + 0.5 = 700.5, truncated to 700 px
        // per second.
        animStep = (float) ((int) ((animDistance * density) + 0.5f));
        framePaddingY = (float) ((int) ((density * framePaddingDp) + 0.5f));
        // The layer covers only the mask, shifted down by the top padding where every bitmap is
        // drawn.
        layerBounds = new RectF(0.0f, framePaddingY, (float) maskBitmap.getWidth(), ((float) maskBitmap.getHeight()) + framePaddingY);
        // SRC_IN keeps the bottom bitmap only where the mask already drew opaque pixels.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    private void moveView(float pos) {
        thumbPos = pos;
        thumbX = getRealPos(pos);
        invalidate();
    }

    private void setCheckedDelayed(final boolean isCheck) {
        postDelayed(new Runnable() {
            public void run() {
            	SmartisanSwitchEx.this.setChecked(isCheck);
            }
        }, 10);
    }

    private void startAnimation(boolean toChecked) {
        animating = true;
        // The first step runs at once on the caller's thread; later steps follow at 16 ms
        // intervals.
        animVelocity = toChecked ? animStep : -animStep;
        animPos = thumbPos;
        AnimationRunner animationRunner = new AnimationRunner();
        animationRunner.run();
    }

    private void stopAnimation() {
        animating = false;
    }

    public boolean isChecked() {
        return checked;
    }

    protected void onDraw(Canvas canvas) {
        canvas.saveLayerAlpha(layerBounds, alpha, 31);
        // The mask must be drawn first so the SRC_IN pass clips the bottom bitmap to it; the
        // xfermode is then cleared so the frame and thumb draw normally on top.
        canvas.drawBitmap(maskBitmap, 0, framePaddingY, paint);
        paint.setXfermode(xfermode);
        canvas.drawBitmap(bottomBitmap, thumbX, framePaddingY, paint);
        paint.setXfermode(null);
        canvas.drawBitmap(frameBitmap, 0, framePaddingY, paint);
        canvas.drawBitmap(thumbBitmap, thumbX, framePaddingY, paint);
        // Restoring composites the layer with alpha, which fades the whole switch when disabled.
        canvas.restore();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored: the size is always the mask width by the mask height plus
        // padding above and below.
        setMeasuredDimension((int) maskWidth, (int) (maskHeight + (framePaddingY * 2.0f)));
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        float xd = Math.abs(x - downX);
        float yd = Math.abs(y - downY);
        switch (action) {
            // Other actions only redraw.
            case MotionEvent.ACTION_DOWN:
                attemptClaimDrag();
                downX = x;
                downY = y;
                thumbBitmap = pressedBitmap;
                pressStartPos = checked ? maxPos : minPos;
                break;
            case MotionEvent.ACTION_UP:
                thumbBitmap = unpressedBitmap;
                float dt = (float) (event.getEventTime() - event.getDownTime());
                // A short, still tap posts a click instead of animating from the drag.
                if (yd < ((float) touchSlop) && xd < ((float) touchSlop) && dt < ((float) clickTimeout)) {
                    if (clickRunnable == null) {
                        clickRunnable = new ClickRunner();
                    }
                    // post returns false when the view cannot queue work, for example when
                    // detached, so the click then runs directly.
                    if (!post(clickRunnable)) {
                        performClick();
                    }
                } else {
                    startAnimation(willCheck);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                long ctime = event.getEventTime();
                long dtime = event.getDownTime();
                // The centre follows the finger's offset from the press, so from minPos 20 with
                // downX 30 and x 50 it becomes 40, then is clamped to the track.
                thumbPos = (pressStartPos + event.getX()) - downX;
                if (thumbPos >= maxPos) {
                    thumbPos = maxPos;
                }
                if (thumbPos <= minPos) {
                    thumbPos = minPos;
                }
                // True once the centre passes the track's midpoint; with minPos 20 and maxPos 60,
                // a centre of 41 gives true and 40 gives false.
                willCheck = thumbPos > minPos + ((maxPos - minPos) / 2.0f);
                thumbX = getRealPos(thumbPos);
                break;
        }
        invalidate();
        // When disabled the event is still handled, but returning false on ACTION_DOWN means no
        // further events of that gesture arrive.
        return isEnabled();
    }

    public boolean performClick() {
        // The checked state changes only when the animation reaches an end, not here.
        startAnimation(!checked);
        return true;
    }

    public void setBottomDrawable(int drawable) {
        bottomBitmap = BitmapFactory.decodeResource(getResources(), drawable);
        invalidate();
    }

    public void setChecked(boolean isChecked) {
        // Repeating the current value does nothing, and a change snaps the thumb to its rest
        // position with no animation.
        if (checked != isChecked) {
            checked = isChecked;
            float f = isChecked ? maxPos : minPos;
            thumbPos = f;
            thumbX = getRealPos(f);
            invalidate();
            if (!notifying) {
                notifying = true;
                if (checkedListener != null) {
                    checkedListener.onCheckedChanged(this, checked);
                }
                if(secondCheckedListener != null) {
                    secondCheckedListener.onCheckedChanged(this, checked);
                }
                notifying = false;
            }
        }
    }

    public void setEnabled(boolean enabled) {
        // Integer division makes the disabled alpha 127.
        this.alpha = enabled ? opaqueAlpha : opaqueAlpha / 2;
        super.setEnabled(enabled);
    }
    
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedListener = listener;
    }

    public void toggle() {
        // Jumps to the other state at once with no animation, unlike performClick.
        setChecked(!checked);
    }

    // Runs a runnable on the main looper after one 16 ms frame.
    public static class FrameScheduler {
        /**
         * One static handler is shared by every switch instance, and each pending frame is one
         * message.
         */
        private static final Handler handler = new FrameHandler();

        public static void scheduleFrame(Runnable runnable) {
            Message message = new Message();
            // Only messages with this what and a non-null obj are run by FrameHandler.
            message.what = 1000;
            message.obj = runnable;
            handler.sendMessageDelayed(message, 16);
        }

        private static class FrameHandler extends Handler {
            private FrameHandler() {
            }

            public void handleMessage(Message msg) {
                if (msg.what == 1000 && msg.obj != null) {
                    ((Runnable) msg.obj).run();
                }
            }
        }
    }

    private final class AnimationRunner implements Runnable {
        private AnimationRunner() {
        }

        public void run() {
            // The chain ends once animating is false: a frame already queued still runs, sees the
            // flag and schedules nothing more.
            if (animating) {
                doAnimation();
                FrameScheduler.scheduleFrame(this);
            }
        }
    }

    private final class ClickRunner implements Runnable {
        private ClickRunner() {
        }

        public void run() {
            // Posted rather than run inline, so the click starts after the ACTION_UP handling and
            // its invalidate finish; the same instance is reused for later clicks.
            performClick();
        }
    }
}
