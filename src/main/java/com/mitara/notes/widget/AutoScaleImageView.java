/*
 * Sizes an image view so that its height follows the drawable's aspect ratio at the measured
 * width, and skips drawing recycled bitmaps. setImageDrawable stores the drawable's intrinsic
 * size. onMeasure later uses that size, with the width from the measure spec, to set the layout
 * height. The adjustment stays in place once a positive height is reached.
 */
package com.mitara.notes.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mitara.notes.base.R;

public class AutoScaleImageView extends ImageView {

    /**
     * Set once a positive height is applied, and nothing in this class clears it, so later
     * measures keep the first height.
     */
    private boolean mHasAdjust = false;

    private int mDrawableWidth;
    private int mDrawableHeight;
    private int mImageTargetWidth;

    private int mImageTargetHeight = getResources().getDimensionPixelSize(R.dimen.sinaweibo_pic_target_height);

    public AutoScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Example: a 400x200 drawable at target width 1080 gives a scale of 2 and a height of 540. A
     * non-positive dimension returns the height as given.
     */
    private int calImageHeight(int width, int height) {
        if (width > 0 && height > 0) {
            float scale = (float) width / (float) height;
            if (scale != 0) {
                return (int) (mImageTargetWidth / scale);
            }
        }

        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            // Drawing a recycled bitmap fails, so the view draws nothing instead.
            if (bmp != null && bmp.isRecycled()) {
                return;
            }
        }
        super.onDraw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mHasAdjust && getDrawable() != null) {
            // The size is taken whatever the spec mode is.
            mImageTargetWidth = MeasureSpec.getSize(widthMeasureSpec);
            int adjustedHeight = calImageHeight(mDrawableWidth, mDrawableHeight);
            getLayoutParams().height = adjustedHeight;
            if (getLayoutParams().height > 0) {
                mHasAdjust = true;
            }
        }

    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null) {
            // Intrinsic sizes may be -1 when the drawable has none, which leads calImageHeight to
            // its fallback.
            mDrawableWidth = drawable.getIntrinsicWidth();
            mDrawableHeight = drawable.getIntrinsicHeight();
        }
    }
}
