/*
 * A TextView that chooses its gravity again after each change to its text, text size or text
 * appearance. It centres text that fits within the tips_view_max_width dimension and left-aligns
 * wider text.
 */
package com.draberen.common.sync.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.draberen.common.sync.R;

public class TipsView extends TextView {
    /**
     * A fresh Paint carrying only the current text size does the measuring, so typeface and
     * spacing are not counted. Null text measures 0.
     */
    private float measureTextWidth() {
        Paint paint = new Paint();
        paint.setTextSize(getTextSize());
        if (getText() == null) {
            return 0.0f;
        }
        return paint.measureText(getText().toString());
    }

    private void setTextAlignMode() {
        float dimensionPixelSize = (float) getContext().getResources().getDimensionPixelSize(R.dimen.tips_view_max_width);
        // For example, 300px of text against a 240px limit is aligned left.
        if (measureTextWidth() > dimensionPixelSize) {
            setGravity(Gravity.LEFT);
        } else {
            setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Every setText overload reaches this one, so any text change realigns.
        super.setText(text, type);
        setTextAlignMode();
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        setTextAlignMode();
    }

    @Override
    public void setTextSize(int unit, float size) {
        // setTextSize(float) also ends here, with the unit set to sp.
        super.setTextSize(unit, size);
        setTextAlignMode();
    }

    public TipsView(Context context) {
        super(context);
    }

    public TipsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TipsView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setTextAlignMode();
    }
}
