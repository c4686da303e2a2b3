/*
 * A TextView that, if the typeface resolved from its attributes is bold, swaps it for
 * Typeface.DEFAULT and passes itself to PaintUtils.applyDefaultStroke.
 */
package com.android.ttcjpaysdk.base.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import unnamed.PaintUtils;

public class CJPayBoldTextView extends TextView {

    public CJPayBoldTextView(Context context) {
        this(context, null);
    }

    private void init() {
        if (getTypeface() != null && getTypeface().isBold()) {
            setTypeface(Typeface.DEFAULT);
            PaintUtils.applyDefaultStroke(this);
        }
    }

    public CJPayBoldTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CJPayBoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // init has to run after super, because the typeface is only known once super has applied
        // the XML attributes.
        super(context, attrs, defStyleAttr);
        init();
    }


}
