/*
 * Tiles a wrapped drawable down its own bounds, one copy per text-line height taken from
 * `NotesUtil.getLineHeight`. Alpha and color filter changes are forwarded to the wrapped drawable
 * and trigger a redraw; opacity is read from it.
 */
package com.mitara.notes.widget.notespic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.mitara.notes.utils.NotesUtil;

public class VerticalRepeatDrawable extends Drawable {

    private Drawable mDrawable;
    private Context mContext;

    public VerticalRepeatDrawable(Context context, int resid) {
        mContext = context;
        mDrawable = context.getResources().getDrawable(resid);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawable == null) {
            return;
        }
        Rect rect = copyBounds();
        int height = NotesUtil.getLineHeight(mContext);
        // Ceiling division so a partial last line is still drawn. For example, height 100 with a
        // line height of 30 gives (100+29)/30 = 4 tiles, the last reaching past the bottom.
        int lines = (rect.height() + height - 1) / height;
        for (int i = 0; i < lines; ++i) {
            // Tiles start at x=0 and y=0 rather than at the bounds' left and top, and each spans
            // up to `rect.right`.
            Rect line = new Rect(0, i * height, rect.right, (i + 1) * height);
            mDrawable.setBounds(line);
            mDrawable.draw(canvas);
        }
    }

    @Override
    public int getMinimumHeight() {
        int minimumHeight = super.getMinimumHeight();
        // Falls back to the wrapped drawable's minimum size when the base value is zero or less.
        if (minimumHeight <= 0) {
            minimumHeight = mDrawable.getMinimumHeight();
        }
        return minimumHeight;
    }

    @Override
    public int getMinimumWidth() {
        int minimumWidth = super.getMinimumWidth();
        if (minimumWidth <= 0) {
            minimumWidth = mDrawable.getMinimumWidth();
        }
        return minimumWidth;
    }

    @Override
    public int getOpacity() {
        if (mDrawable == null) {
            return PixelFormat.UNKNOWN;
        }
        return mDrawable.getOpacity();
    }

    @Override
    public void setAlpha(int alpha) {
        if (mDrawable == null) {
            return;
        }
        mDrawable.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (mDrawable == null) {
            return;
        }
        mDrawable.setColorFilter(cf);
        invalidateSelf();
    }

}
