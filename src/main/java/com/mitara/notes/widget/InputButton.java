package com.mitara.notes.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button of the quick formatting bar: a text label over a selector background. The bar tells
 * it which format mode (rich text or markdown) it is styled for.
 */
@SuppressLint("AppCompatCustomView")
public class InputButton extends TextView {
    private boolean mIsRtf;

    public InputButton(Context context) {
        super(context);
    }

    public InputButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIsRtf(boolean isRtf) {
        mIsRtf = isRtf;
    }
}
