/*
 * Text view that records resource ids for its text color, background and four compound drawables,
 * taken from android: attributes or from its Res setters. It reloads them when AppCompatDelegate's
 * default night mode differs from the mode it last saw. It checks on attach and whenever it
 * becomes visible, at those points passing itself to if_.O000000o().O000000o, and it passes itself
 * to O00000Oo when detached or no longer visible. A recorded id of 0 means nothing is reloaded for
 * that slot.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.common.utility.Logger;

import unnamed.if_;

public class NightModeTextView extends AppCompatTextView {

    private static final String TAG = NightModeTextView.class.getSimpleName();

    private int textColorResId;
    private int drawableLeftResId;
    private int drawableRightResId;
    private int drawableTopResId;
    private int drawableBottomResId;
    private int backgroundResId;


    /**
     * The mode seen at construction or at the last check.
     */
    private boolean isNightMode;

    public NightModeTextView(Context context) {
        this(context, null);
    }

    public NightModeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NightModeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With null attrs every id stays 0, so a mode change reloads nothing until a Res setter
        // records one.
        if (attrs != null) {
            textColorResId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "textColor", textColorResId);
            Logger.d(TAG, textColorResId + " = mTextColorRes in ");
            drawableLeftResId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "drawableLeft", drawableLeftResId);
            drawableRightResId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "drawableRight", drawableRightResId);
            drawableTopResId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "drawableTop", drawableTopResId);
            drawableBottomResId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "drawableBottom", drawableBottomResId);
            backgroundResId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "background", backgroundResId);
        }

        initNightMode();
    }


    private void initNightMode() {
        isNightMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Does not update textColorResId, so a mode change puts the recorded color resource, if any,
     * back over this value.
     */
    @Override
    @Deprecated
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    /**
     * Has no zero check, and getColor(0) throws Resources.NotFoundException; applyNightMode calls
     * this only with a non-zero id.
     */
    public void setTextColorRes(int color) {
        textColorResId = color;
        super.setTextColor(getResources().getColor(textColorResId));
    }

    @Override
    @Deprecated
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    /**
     * A 0 id is ignored and leaves both the id and the background unchanged.
     */
    public void setBackgroundColorRes(int color) {
        if (color == 0) {
            return;
        }
        backgroundResId = color;
        super.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * Unlike View's version, a 0 id is recorded but does not clear the current background.
     */
    @Override
    public void setBackgroundResource(int color) {
        backgroundResId = color;
        if (backgroundResId != 0) {
            super.setBackgroundResource(backgroundResId);
        }
    }

    @Override
    @Deprecated
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Sides given 0 keep their current drawable, so this can replace sides but never clear them;
     * for example, (r, 0, 0, 0) changes only the left side. All four drawables are set with their
     * intrinsic bounds.
     */
    public void setCompoundDrawablesRes(int left, int top, int right, int bottom) {
        final Drawable[] drawables = getCompoundDrawables();
        final Drawable leftDrawable = left != 0 ? getResources().getDrawable(left) : null;
        final Drawable topDrawable = top != 0 ? getResources().getDrawable(top) : null;
        final Drawable rightDrawable = right != 0 ? getResources().getDrawable(right) : null;
        final Drawable bottomDrawable = bottom != 0 ? getResources().getDrawable(bottom) : null;
        final Drawable leftD = leftDrawable != null ? leftDrawable : drawables[0];
        final Drawable topD = topDrawable != null ? topDrawable : drawables[1];
        final Drawable rightD = rightDrawable != null ? rightDrawable : drawables[2];
        final Drawable bottomD = bottomDrawable != null ? bottomDrawable : drawables[3];
        super.setCompoundDrawablesWithIntrinsicBounds(leftD, topD, rightD, bottomD);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkNightMode();
        if_.O000000o().O000000o(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if_.O000000o().O00000Oo(this);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Logger.d(TAG, "onVisibilityChanged()");
        // Here visibility is changedView's new value, so hiding an ancestor also unregisters this
        // view.
        if (visibility == View.VISIBLE) {
            if_.O000000o().O000000o(this);
            checkNightMode();
        } else {
            if_.O000000o().O00000Oo(this);
        }
    }

    private void checkNightMode() {
        boolean mode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
        // Reloads only when the mode actually changed.
        if (mode != isNightMode) {
            isNightMode = mode;
            applyNightMode(isNightMode);
        }
    }

    /**
     * Reloads the text color, then the background, then the compound drawables. Each goes through
     * super or a pass-through setter, so the recorded ids stay as they are.
     */
    private void applyNightMode(boolean mode) {
        Logger.d(TAG, "onNightModeChanged()");
        isNightMode = mode;
        if (textColorResId != 0) {
            setTextColorRes(textColorResId);
        }
        if (backgroundResId != 0) {
            // backgroundResId is read as a color when the current background is a ColorDrawable
            // and as a drawable otherwise; with no background, nothing is set.
            if (this.getBackground() instanceof ColorDrawable) {
                setBackgroundColor(getResources().getColor(backgroundResId));
            } else if (this.getBackground() != null) {
                setBackgroundDrawable(getResources().getDrawable(backgroundResId));
            }
        }

        // Runs even when all four ids are 0, in which case the current drawables are set again
        // unchanged.
        setCompoundDrawablesRes(drawableLeftResId, drawableTopResId, drawableRightResId, drawableBottomResId);
    }

}
