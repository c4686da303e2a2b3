/*
 * A horizontal compound view that inflates a layout holding a CJPayCustomButton for text and a
 * ProgressBar, then applies the CJPayLoadingButton XML attributes to those children. The
 * constructor inflates before parsing attributes because parsing writes straight into both child
 * views. Each public setter records its value in a field, pushes it to the matching child and
 * invalidates.
 */
package com.android.ttcjpaysdk.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton;
import com.android.ttcjpaysdk.base.ui.R;

import unnamed.ViewUtils;

public class LoadingButton extends LinearLayout {

    private String buttonText = "";
    private int buttonTextColor;
    private float buttonTextSize;
    private int loadingWidth;
    private int loadingHeight;

    private CJPayCustomButton textButton;
    private ProgressBar loadingBar;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        parseAttributes(context, attrs);
    }


    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        View view = LayoutInflater.from(context).inflate(R.layout.cj_pay_view_loading_button, this, true);
        textButton = (CJPayCustomButton) view.findViewById(R.id.loading_btn_text);
        loadingBar = (ProgressBar) view.findViewById(R.id.loading_btn_loading);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // getIndex visits only attributes actually set on the view, so an unset attribute leaves
        // the inflated layout's own value and the field at its initial value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CJPayLoadingButton);
        final int indexCount = typedArray.getIndexCount();
        for (int index = 0; index < indexCount; index++) {
            int attr = typedArray.getIndex(index);
            if (attr == R.styleable.CJPayLoadingButton_btnText) {
                buttonText = typedArray.getString(attr);
                textButton.setText(buttonText);
            } else if (attr == R.styleable.CJPayLoadingButton_btnTextColor) {
                buttonTextColor = typedArray.getColor(attr, 0xffffffff);
                textButton.setTextColor(buttonTextColor);
            } else if (attr == R.styleable.CJPayLoadingButton_btnTextSize) {
                // The size comes back in pixels, so it is applied with COMPLEX_UNIT_PX to stop
                // setTextSize from scaling it again as sp.
                buttonTextSize = typedArray.getDimension(attr, ViewUtils.spToPx(context, 15.0F));
                textButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
            } else if (attr == R.styleable.CJPayLoadingButton_loadingWidth) {
                // The cast truncates fractional pixels, e.g. 20.6 becomes 20; the layout params
                // are changed in place.
                loadingWidth = (int) typedArray.getDimension(attr, ViewUtils.dpToPx(context, 20.0F));
                loadingBar.getLayoutParams().width = loadingWidth;
            } else if (attr == R.styleable.CJPayLoadingButton_loadingHeight) {
                loadingHeight = (int) typedArray.getDimension(attr, ViewUtils.dpToPx(context, 20.0F));
                loadingBar.getLayoutParams().height = loadingHeight;
            }
        }
        // Returns the TypedArray to the shared pool; it must not be read after this.
        typedArray.recycle();
    }

    public void setButtonText(String text) {
        buttonText = text;
        textButton.setText(text);
        invalidate();
    }

    public void setButtonTextColor(int color) {
        buttonTextColor = color;
        textButton.setTextColor(color);
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Forwards the state to the inner button so it shows as disabled too; the progress bar is
        // not touched.
        textButton.setEnabled(enabled);
    }

    public void setLoadingHeight(int height) {
        loadingHeight = height;
        loadingBar.getLayoutParams().height = height;
        invalidate();
    }

    public void setLoadingWidth(int width) {
        loadingWidth = width;
        loadingBar.getLayoutParams().width = width;
        invalidate();
    }

}
