package com.mitara.notes.share.v2.weibo;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Placeholder that reserves space in layout but never renders anything, not even a background.
 */
public final class WeiboShareProgressBar extends View{

    public WeiboShareProgressBar(Context context) {
        this(context, null);
    }

    public WeiboShareProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeiboShareProgressBar(Context context, AttributeSet attrs,
            int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WeiboShareProgressBar(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // start hidden; this view only takes part in layout
        if (getVisibility() == View.VISIBLE) {
            // Only VISIBLE is changed, so a GONE set in XML stays GONE and keeps the view out of
            // layout.
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // skip drawing: the view only takes part in the layout,
        // not in the actual rendering.
    }

    /**
     * Size comes from the suggested minimum (minWidth/minHeight or the background), bounded by the
     * parent's spec.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        final int finalWidth = measureDimension(getSuggestedMinimumWidth(), widthSpec);
        final int finalHeight = measureDimension(getSuggestedMinimumHeight(), heightSpec);
        setMeasuredDimension(finalWidth, finalHeight);
    }

    /**
     * Resolves one dimension of this view
     * @param measureSpec A measureSpec packed into an int
     * @return The size of the view, honoring constraints from measureSpec
     */
    private static int measureDimension(final int defaultSize, final int measureSpec) {
        int result = defaultSize;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        // Example with a suggested minimum of 48: EXACTLY 100 gives 100, AT_MOST 30 gives 30,
        // UNSPECIFIED gives 48.
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }
}
