/*
 * Password field that draws an eye icon at its right end and, when the icon is tapped, switches
 * the input type between a password type and its 144-based variation. updateVisibleStatus derives
 * both types and passwordVisible from the current input type, and construction throws when the
 * type is neither. EyeHandler steps through an AnimationDrawable's frames, invalidating the view
 * on each step so onDraw paints the current frame. A tap starts that animation and posts
 * toggleRunnable, which applies the other type midway and restores the cursor.
 */
package com.draberen.common.sync.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.draberen.common.sync.R;

public class PasswordEditText extends EditText {
    private EyeHandler eyeHandler;
    private int eyePaddingRight;
    private int hiddenInputType;
    private boolean passwordVisible;
    private Runnable toggleRunnable;
    private int showInputType;

    /**
     * Frame 0 goes with passwordVisible true and the last frame with false. A tap animates from
     * the current end toward the other end.
     */
    private final class EyeHandler extends Handler {
        private final AnimationDrawable eyeAnimation;
        private final int frameCount;
        private int direction;
        private int frameIndex;

        public EyeHandler(Context context) {
            this.eyeAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.pwd_eye_open_close_anim);
            this.frameCount = this.eyeAnimation.getNumberOfFrames();
            resetFrame();
        }

        /**
         * Estimates time left as frames remaining times the current frame's duration. With 5
         * frames of 50 ms at index 4 running backward, this gives 4 × 50 = 200 ms, so the toggle
         * fires after 100 ms.
         */
        int getRemainingDuration() {
            int duration = this.eyeAnimation.getDuration(this.frameIndex);
            if (this.direction > 0) {
                return (this.frameCount - this.frameIndex) * duration;
            }
            if (this.direction < 0) {
                return this.frameIndex * duration;
            }
            return 0;
        }

        Drawable getCurrentFrame() {
            return this.eyeAnimation.getFrame(this.frameIndex);
        }

        void resetFrame() {
            this.frameIndex = PasswordEditText.this.passwordVisible ? 0 : this.frameCount - 1;
        }

        void setDirectionFromVisibility() {
            this.direction = PasswordEditText.this.passwordVisible ? 1 : -1;
        }

        /**
         * Removing the pending step first keeps a single chain running. At either end no further
         * step is scheduled, but the view is still invalidated.
         */
        void advanceFrame() {
            removeMessages(1);
            int nextIndex = this.frameIndex + this.direction;
            if (nextIndex >= 0 && nextIndex < this.frameCount) {
                int delayMillis = this.eyeAnimation.getDuration(this.frameIndex);
                this.frameIndex = nextIndex;
                sendEmptyMessageDelayed(1, (long) delayMillis);
            }
            PasswordEditText.this.invalidate();
        }

        void startAnimation() {
            sendEmptyMessage(0);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                case 1:
                    advanceFrame();
                default:
            }
        }
    }

    public PasswordEditText(Context context) {
        super(context);
        init(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private Drawable getEyeDrawable() {
        return this.eyeHandler.getCurrentFrame();
    }

    /**
     * The order matters: updateVisibleStatus sets passwordVisible before EyeHandler's constructor
     * reads it to pick the starting frame.
     */
    private void init(Context context) {
        if (updateVisibleStatus(getInputType())) {
            this.eyePaddingRight = 48;
            this.eyeHandler = new EyeHandler(context);
            return;
        }
        throw new IllegalArgumentException("PasswordEditText doesn't have password InputType");
    }

    private boolean updateVisibleStatus(int inputType) {
        // The 4095 mask keeps the class and variation bits. 129, 225 and 18 are the text password,
        // web password and number password types.
        int type = inputType & 4095;
        if (type == 129 || type == 225 || type == 18) {
            this.showInputType = type;
            // 144 over the class bits (15): 129 and 225 give 145, 18 gives 146.
            this.hiddenInputType = 144 | (type & 15);
            this.passwordVisible = false;
        } else if ((inputType & 144) == 0) {
            return false;
        } else {
            // A 144-based type maps back: 145 gives 1, widened to 129, and 146 gives 2, widened to
            // 18. In this state passwordVisible is true.
            this.showInputType = type - 144;
            if (this.showInputType == 1) {
                this.showInputType |= 128;
            } else if (this.showInputType == 2) {
                this.showInputType |= 16;
            }
            this.hiddenInputType = type;
            this.passwordVisible = true;
        }
        return true;
    }

    @Override
    public int getCompoundPaddingRight() {
        // Reserves room so text stops before the icon: super padding 16, eyePaddingRight 48 and a
        // 24 px icon give 72.
        int padding = super.getCompoundPaddingRight();
        Drawable drawable = getEyeDrawable();
        if (drawable != null) {
            padding = Math.max(padding, this.eyePaddingRight) + drawable.getIntrinsicWidth();
        }
        return padding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable eye = getEyeDrawable();
        int rightMargin = 0;
        if (getParent() != null) {
            try {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ((View) getParent()).getLayoutParams();
                if (lp != null) {
                    rightMargin = lp.rightMargin;
                }
            } catch (ClassCastException e) {
            }
        }
        if (eye != null) {
            int height = eye.getIntrinsicHeight();
            int width = eye.getIntrinsicWidth();
            int top = (getHeight() - height) / 2;
            // getScrollX keeps the icon at the visible right end while text scrolls. The parent's
            // right margin shrinks the inset, and a parent without margin params leaves that
            // margin at 0. With width 400, icon 24, inset 48 and no margin, left is 328 plus the
            // scroll.
            int left = (getScrollX() + getWidth()) - (width + (this.eyePaddingRight - rightMargin));
            eye.setBounds(left, top, left + width, top + height);
            eye.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Drawable eye = getEyeDrawable();
        // Any touch at or right of the icon's left bound is consumed and never reaches the text
        // field; only ACTION_UP toggles.
        if (eye != null && ((int) ev.getX()) + getScrollX() >= eye.getBounds().left) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                this.eyeHandler.setDirectionFromVisibility();
                this.eyeHandler.startAnimation();
                if (this.toggleRunnable == null) {
                    this.toggleRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // -4096 keeps the flag bits above class and variation. passwordVisible
                            // is read when the runnable runs, not at the tap.
                            int staticInputType = PasswordEditText.this.getInputType() & -4096;
                            int position = PasswordEditText.this.getSelectionEnd();
                            if (PasswordEditText.this.passwordVisible) {
                                PasswordEditText.this.setInputType(PasswordEditText.this.showInputType | staticInputType, false);
                            } else {
                                PasswordEditText.this.setInputType(PasswordEditText.this.hiddenInputType | staticInputType, false);
                            }
                            PasswordEditText.this.setSelection(position);
                        }
                    };
                }
                // Switch the input type halfway through the eye animation; a second tap before then
                // replaces the pending switch rather than adding one.
                removeCallbacks(this.toggleRunnable);
                postDelayed(this.toggleRunnable, (long) (this.eyeHandler.getRemainingDuration() / 2));
            }
            return true;
        } else if (!super.onTouchEvent(ev)) {
            return false;
        } else {
            return true;
        }
    }

    public void setEyePaddingRight(int paddingRight) {
        this.eyePaddingRight = paddingRight;
    }

    @Override
    public void setInputType(int type) {
        setInputType(type, true);
    }

    /**
     * The public setInputType resets the eye frame to match the new state. The toggle passes false
     * so the running animation is not snapped to its end. A type that updateVisibleStatus rejects
     * leaves the derived fields as they were.
     */
    private void setInputType(int type, boolean createPasswordVisibleToggle) {
        super.setInputType(type);
        updateVisibleStatus(type);
        if (createPasswordVisibleToggle) {
            this.eyeHandler.resetFrame();
        }
    }
}
