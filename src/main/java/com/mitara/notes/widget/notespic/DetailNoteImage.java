package com.mitara.notes.widget.notespic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of an image item in the note editor. The item's stored size is set before the
 * picture loads, so the view takes its final height at once: the measured width times the
 * picture's height over its width (a 800x400 picture at width 360 gets height 180).
 */
@SuppressLint("AppCompatCustomView")
public class DetailNoteImage extends ImageView {
    private int mImageWidth;
    private int mImageHeight;

    public DetailNoteImage(Context context) {
        super(context);
    }

    public DetailNoteImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailNoteImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageSize(int width, int height) {
        if (mImageWidth != width || mImageHeight != height) {
            mImageWidth = width;
            mImageHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a known size the view measures as a plain ImageView.
        if (mImageWidth <= 0 || mImageHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) ((long) width * mImageHeight / mImageWidth);
        setMeasuredDimension(width, height);
    }
}
