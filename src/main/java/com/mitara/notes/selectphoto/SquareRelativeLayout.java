/*
 * Makes a RelativeLayout that is always measured as a square whose side is the width it is
 * offered, so the height offered is ignored.
 */
package com.mitara.notes.selectphoto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 正方形容器
 */
public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The minimum size is 0, so an UNSPECIFIED width gives a 0 by 0 square.
        setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec), View.getDefaultSize(0, heightMeasureSpec));
        int childSquareSize = getMeasuredWidth();
        getMeasuredHeight();
        int childHeightSpec = View.MeasureSpec.makeMeasureSpec(childSquareSize, View.MeasureSpec.EXACTLY);
        // Both specs are EXACTLY the width, so an offer of 300 wide and 500 tall measures the
        // children and this layout at 300 by 300.
        super.onMeasure(childHeightSpec, childHeightSpec);
    }
}
