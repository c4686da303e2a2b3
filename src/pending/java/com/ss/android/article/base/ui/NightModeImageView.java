/*
 * Image view that records the resource ids behind its image and background, taken from android:src
 * and android:background or from the Res setters. It reloads them when AppCompatDelegate's default
 * night mode differs from the mode it last saw. It checks on attach and whenever it becomes
 * visible, at those points also passing itself to if_.O000000o().O000000o, and it passes itself to
 * O00000Oo when detached or no longer visible.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import unnamed.if_;

public class NightModeImageView extends AppCompatImageView {

    private static final String TAG = NightModeImageView.class.getSimpleName();

    /**
     * 0 means no recorded image; the deprecated setImageDrawable does not change it.
     */
    private int srcResId;
    /**
     * 0 means no recorded background; setBackground, setBackgroundDrawable and setBackgroundColor
     * do not change it.
     */
    private int backgroundResId;

    /**
     * The mode seen at construction or at the last check.
     */
    private boolean isNightMode;

    public NightModeImageView(Context context) {
        this(context, null);
    }

    public NightModeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NightModeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With null attrs both ids stay 0 until a Res setter records one.
        if (attrs != null) {
            srcResId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "src", srcResId);
            backgroundResId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "background", backgroundResId);
        }

        initNightMode();
    }


    private void initNightMode() {
        isNightMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    @Override
    @Deprecated
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    public void setBackgroundRes(int backgroundRes) {
        backgroundResId = backgroundRes;
        // The id is recorded even when it is 0, and in that case the background is cleared.
        super.setBackgroundDrawable(backgroundRes != 0 ? getResources().getDrawable(backgroundRes) : null);
    }

    @Override
    @Deprecated
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    public void setBackgroundColorRes(int colorRes) {
        // A 0 id is ignored and leaves both the id and the background unchanged.
        if (colorRes != 0) {
            backgroundResId = colorRes;
            super.setBackgroundColor(getResources().getColor(colorRes));
        }
    }

    @Override
    @Deprecated
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    @Deprecated
    public void setImageResource(int resId) {
        srcResId = resId;
        super.setImageResource(resId);
    }

    public void setImageResourceId(int resId) {
        srcResId = resId;
        // The id is recorded even when it is 0, but the current image is then kept.
        if (srcResId != 0) {
            super.setImageDrawable(getResources().getDrawable(resId));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checking after registering applies a mode change that happened while the view was
        // detached.
        if_.O000000o().O000000o(this);
        checkNightMode();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if_.O000000o().O00000Oo(this);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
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
        // Reloads only when the mode actually changed, so repeated attaches or visibility changes
        // do no work.
        if (mode != isNightMode) {
            isNightMode = mode;
            applyNightMode(isNightMode);
        }
    }

    private void applyNightMode(boolean mode) {
        isNightMode = mode;
        // The current background's type decides whether backgroundResId is reloaded as a color or
        // as a drawable; with no background, nothing is reloaded.
        if (this.getBackground() instanceof ColorDrawable) {
            setBackgroundColorRes(backgroundResId);
        } else if (this.getBackground() != null) {
            setBackgroundRes(backgroundResId);
        }
        if (srcResId != 0) {
            setImageResourceId(srcResId);
        }
    }

}
