/*
 * Plain view that records its background resource id, from android:background or from its Res
 * setters. It reloads that id as a color or as a drawable, matching the current background's type,
 * when AppCompatDelegate's default night mode differs from the mode it last saw. It checks on
 * attach and on becoming visible, passing itself to if_.O000000o().O000000o there, and to O00000Oo
 * on detach or when hidden.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.appcompat.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.View;

import unnamed.if_;

public class NightModeView extends View {

    /**
     * 0 means no recorded background; the deprecated setters do not change it.
     */
    private int backgroundResId;

    /**
     * The mode seen at construction or at the last check.
     */
    private boolean isNightMode;

    public NightModeView(Context context) {
        this(context, null);
    }

    public NightModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NightModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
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
    public void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
    }

    @Override
    @Deprecated
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    @Deprecated
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    public void setBackgroundColorRes(int backgroundRes) {
        // A 0 id is ignored and leaves both the id and the background unchanged.
        if (backgroundRes != 0) {
            backgroundResId = backgroundRes;
            super.setBackgroundColor(getResources().getColor(backgroundRes));
        }
    }

    public void setBackgroundDrawableRes(int backgroundRes) {
        // A 0 id is ignored and leaves both the id and the background unchanged.
        if (backgroundRes != 0) {
            backgroundResId = backgroundRes;
            super.setBackgroundDrawable(getResources().getDrawable(backgroundRes));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if_.O000000o().O000000o(this);
        // Checking after registering applies a mode change that happened while the view was
        // detached.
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
        // Reloads only when the mode actually changed.
        if (mode != isNightMode) {
            isNightMode = mode;
            applyNightMode(isNightMode);
        }
    }

    private void applyNightMode(boolean mode) {
        isNightMode = mode;
        if (backgroundResId != 0) {
            // A ColorDrawable background reloads the id as a color and any other background
            // reloads it as a drawable; with no background, nothing is set.
            if (this.getBackground() instanceof ColorDrawable) {
                setBackgroundColor(getResources().getColor(backgroundResId));
            } else if (this.getBackground() != null) {
                setBackground(getResources().getDrawable(backgroundResId));
            }
        }
    }

}
