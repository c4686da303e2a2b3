/*
 * Draws a fingerprint icon, optionally on a gray circle, and takes its fill color from the current
 * theme. Each constructor works out pixel sizes for the icon and the circle, from XML attributes
 * when they are given or from fixed dp defaults. It then calls initView, which inflates the layout
 * into this FrameLayout and runs updateIconState. updateIconState writes the sizes into the child
 * layout params, picks the gray or white drawable, and sets the icon background to the theme
 * button color. A fixed fallback color is kept if the theme color cannot be parsed.
 */
package com.android.ttcjpaysdk.base.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.ttcjpaysdk.base.theme.R;

import unnamed.ThemeManager;
import unnamed.ViewUtils;

public class CJPayFingerPrintIconView extends FrameLayout {
    /**
     * Fallback fill color. It is replaced whenever the theme color parses, and the new value stays
     * in the field for later calls.
     */
    private int backgroundColor = Color.parseColor("#FE2C55");
    private int iconSize;
    private int grayCircleSize;
    private ImageView iconView;
    private View iconBackground;
    private boolean withGrayCircleBg = false;

    /**
     * No attributes are available here, so the gray circle stays off and the sizes stay at 88dp
     * for the circle and 60dp for the icon.
     */
    public CJPayFingerPrintIconView(Context context) {
        super(context);
        this.grayCircleSize = ViewUtils.dipToPx(this.getContext(), 88.0F);
        this.iconSize = ViewUtils.dipToPx(this.getContext(), 60.0F);
        this.initView(context, null);
    }

    /**
     * Needs iconView and iconBackground to be already found by initView. The layout params it
     * edits come from the inflated layout.
     */
    private void updateIconState() {
        this.iconView.getLayoutParams().width = this.iconSize;
        this.iconView.getLayoutParams().height = this.iconSize;
        // With the circle, the gray drawable sits on a visible circle view. Without it, the circle
        // view is GONE and the white drawable is used.
        if (this.withGrayCircleBg) {
            this.iconBackground.setVisibility(View.VISIBLE);
            this.iconBackground.getLayoutParams().height = this.grayCircleSize;
            this.iconBackground.getLayoutParams().width = this.grayCircleSize;
            this.iconView.setImageResource(R.drawable.cj_pay_icon_fingerprint_gray);
        } else {
            this.iconBackground.setVisibility(View.GONE);
            this.iconView.setImageResource(R.drawable.cj_pay_icon_fingerprint_white);
        }

        // Any exception, such as missing theme info, a null color string or a malformed color,
        // leaves backgroundColor unchanged.
        try {
            backgroundColor = Color.parseColor(ThemeManager.getInstance().getThemeInfo().buttonInfo.bgColor);
        } catch (Exception ignored) {
        }

        this.iconView.setBackgroundColor(backgroundColor);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout's children directly to this view.
        View view = LayoutInflater.from(context).inflate(R.layout.cj_pay_view_fingerprint_icon_layout, this);
        this.iconBackground = view.findViewById(R.id.cj_pay_fingerprint_icon_bg);
        this.iconView = view.findViewById(R.id.cj_pay_fingerprint_icon);
        this.updateIconState();
    }

    public CJPayFingerPrintIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.grayCircleSize = ViewUtils.dipToPx(this.getContext(), 88.0F);
        this.iconSize = ViewUtils.dipToPx(this.getContext(), 60.0F);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CJPayFingerprintIconView);
        this.withGrayCircleBg = array.getBoolean(R.styleable.CJPayFingerprintIconView_CJPayWithGrayCircleBg, false);
        // getDimension returns pixels as a float, and the int cast drops the fraction.
        this.grayCircleSize = (int) array.getDimension(R.styleable.CJPayFingerprintIconView_CJPayGrayCircleSize, (float) ViewUtils.dipToPx(this.getContext(), 88.0F));
        // The icon's default size depends on the circle flag. For example, with the circle on and
        // no size attributes set, the circle is 88dp and the icon is 54dp; with the circle off,
        // the icon defaults to 60dp.
        this.iconSize = (int)array.getDimension(
                R.styleable.CJPayFingerprintIconView_CJPayIconSize,
                withGrayCircleBg ? (float) ViewUtils.dipToPx(this.getContext(), 54.0F) : (float) ViewUtils.dipToPx(this.getContext(), 60.0F));
        this.initView(context, attrs);
    }

    public CJPayFingerPrintIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.grayCircleSize = ViewUtils.dipToPx(this.getContext(), 88.0F);
        this.iconSize = ViewUtils.dipToPx(this.getContext(), 60.0F);
        // defStyleAttr goes only to the superclass constructor; the attributes here are read
        // without it, just as in the two-argument constructor.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CJPayFingerprintIconView);
        this.withGrayCircleBg = array.getBoolean(R.styleable.CJPayFingerprintIconView_CJPayWithGrayCircleBg, false);
        this.grayCircleSize = (int) array.getDimension(R.styleable.CJPayFingerprintIconView_CJPayGrayCircleSize, (float) ViewUtils.dipToPx(this.getContext(), 88.0F));
        this.iconSize = (int)array.getDimension(
                R.styleable.CJPayFingerprintIconView_CJPayIconSize,
                withGrayCircleBg ? (float) ViewUtils.dipToPx(this.getContext(), 54.0F) : (float) ViewUtils.dipToPx(this.getContext(), 60.0F));
        this.initView(context, attrs);
    }
}
