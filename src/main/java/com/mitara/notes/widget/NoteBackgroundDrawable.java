/*
 * Pre-renders a note background into one bitmap: a header followed by content tiles repeated down
 * to about one screen height. draw copies a bounds-sized window of that bitmap shifted down by a
 * scroll offset. offsetContent maps any scroll past the header into a single content period, so
 * the short bitmap repeats as the page scrolls. The drawable starts invisible, and draw and
 * offsetContent do nothing until setVisible(true) is called.
 */
package com.mitara.notes.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

import com.mitara.notes.utils.NotesUtil;

public class NoteBackgroundDrawable extends Drawable {

    /**
     * Row of the bitmap shown at the top of the bounds.
     */
    private int mScrollY;
    private int mHeaderHeight;
    private int mContentHeight;
    private Bitmap mBmp;
    private Paint mPaint = new Paint();
    private Rect mSrc = new Rect();
    private Rect mDst = new Rect();
    @Override
    public void draw(Canvas canvas) {
        // A null bitmap, which the builder returns when it has no usable size, draws nothing.
        if (mBmp == null || !isVisible()) {
            return;
        }
        mSrc.set(getBounds());
        // Source and destination are the same size, so the bitmap is copied without scaling,
        // starting mScrollY rows down.
        mSrc.offset(0, mScrollY);
        mDst.set(getBounds());
        canvas.drawBitmap(mBmp, mSrc, mDst, mPaint);
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    public void offsetContent(int scrollY) {
        if (!isVisible()) {
            return;
        }
        // Example: header 100, content period 40, scroll 250 gives 100 + 150 % 40 = 130. Negative
        // values leave mScrollY unchanged but still invalidate.
        if (scrollY >= 0 && scrollY <= mHeaderHeight) {
            mScrollY = scrollY;
        } else if (scrollY > mHeaderHeight) {
            // A zero period would make the modulo divide by zero, so the raw scroll is used.
            if (mContentHeight == 0) {
                mScrollY = scrollY;
            } else {
                mScrollY = mHeaderHeight + (scrollY - mHeaderHeight) % mContentHeight;
            }
        }
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != mPaint.getAlpha()) {
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
        invalidateSelf();
    }

    private NoteBackgroundDrawable(Bitmap bitmap, int headerHeight, int contentHeight) {
        mHeaderHeight = headerHeight;
        mContentHeight = contentHeight;
        mBmp = bitmap;
        // Hidden until the owner calls setVisible(true).
        setVisible(false, false);
    }

    public static class Builder {
        private int mHeaderResId;
        private int mContentResId;
        private Rect mHeaderDrawBound = new Rect();
        private Rect mContentDrawBound = new Rect();
        private int mHeaderHeight;
        private int mContentHeight;
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        private Bitmap generateRawBitmap() {
            WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
            Point screenSize = new Point();
            wm.getDefaultDisplay().getSize(screenSize);
            // The width is the wider of the two draw bounds; the height is the screen height plus
            // the header.
            int padding = Math.max(mContentDrawBound.width(), mHeaderDrawBound.width());
            int height = screenSize.y + mHeaderHeight;
            // No bitmap is made if either size is not positive; build still succeeds and draw then
            // does nothing.
            if (padding <= 0 || height <= 0) {
                return null;
            }
            Bitmap bmp = Bitmap.createBitmap(padding, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            float density = NotesUtil.getDisplayDensity(mContext);
            // Canvas density in dpi, at 160 per unit of display density.
            canvas.setDensity((int)(density*160));
            // Both resource ids are resolved on every build, so setHeader and setContent should be
            // called first.
            Drawable header = mContext.getResources().getDrawable(mHeaderResId);
            int contentTop = 0;
            if (header != null && mHeaderHeight > 0) {
                header.setBounds(mHeaderDrawBound);
                header.draw(canvas);
                // Content tiles start below the header only when a header was drawn.
                contentTop = mHeaderHeight;
            }
            Drawable content = mContext.getResources().getDrawable(mContentResId);
            if (content != null && mContentHeight > 0) {
                // Enough tiles to cover the screen height. Example: screen 2400 and period 70 give
                // remainder 20 and (2400 + 50) / 70 = 35 tiles covering 2450; the bitmap height
                // clips the last tile. An exact multiple still adds one extra tile.
                int lastLineHeight = screenSize.y % mContentHeight;
                int lineCount = (screenSize.y + (mContentHeight - lastLineHeight)) / mContentHeight;
                Rect rect = new Rect();
                for (int index = 0; index < lineCount; index++) {
                    rect.set(mContentDrawBound);
                    rect.offset(0, mContentHeight * index + contentTop);
                    content.setBounds(rect);
                    content.draw(canvas);
                }
            }
            return bmp;
        }

        public Builder setHeader(int headerResId, Rect drawBound, int headerHeight) {
            mHeaderResId = headerResId;
            mHeaderHeight = headerHeight;
            // Bounds are copied into the builder's own Rect, so the caller may reuse its Rect.
            mHeaderDrawBound.set(drawBound);
            return this;
        }

        public Builder setContent(int contentResId, Rect drawBound, int contentHeight) {
            mContentResId = contentResId;
            mContentHeight = contentHeight;
            mContentDrawBound.set(drawBound);
            return this;
        }

        public NoteBackgroundDrawable build() {
            return new NoteBackgroundDrawable(generateRawBitmap(), mHeaderHeight, mContentHeight);
        }
    }

}
