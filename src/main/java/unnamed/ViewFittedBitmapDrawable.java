/*
 * Draws a bitmap so that it fills an ImageView's content width and a target height, and sizes the
 * view's layout height to match. The target height is the content width times fixedScale, or times
 * the bitmap's own height-to-width ratio when fixedScale is Float.MAX_VALUE. The constructor puts
 * the view in matrix mode and tries to set its height once. draw uses drawScaled while fixedScale
 * is non-zero and the view is still reachable; otherwise it draws plainly. drawScaled builds a
 * crop matrix through getScaleMatrix, which is cached per bitmap width, and repeats the height
 * adjustment until one succeeds.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ViewFittedBitmapDrawable extends BitmapDrawable {

    /**
     * Weak so the drawable does not keep the view alive; once the view is cleared, draw falls back
     * to plain bitmap drawing.
     */
    private WeakReference<ImageView> viewRef;
    /**
     * Float.MAX_VALUE means the offset is derived from the bitmap's aspect ratio; any other value
     * maps to offset (1 - bias) / 2, so 1 aligns top, 0 centers and -1 aligns bottom.
     */
    private float verticalBias;
    /**
     * Target height-to-width ratio; 0 disables scaled drawing entirely.
     */
    private float fixedScale;
    private Matrix scaleMatrix;
    private int cachedWidth;
    /**
     * Set only after a height adjustment made from draw gets past both early returns, so draw
     * keeps retrying until then.
     */
    private boolean layoutAdjusted;

    public ViewFittedBitmapDrawable(Resources resources, Bitmap bitmap, ImageView imageView,
                                    float scale, float vBias) {
        super(resources, bitmap);
        viewRef = new WeakReference<>(imageView);
        fixedScale = scale;
        verticalBias = vBias;
        // Matrix mode with an identity matrix stops the view from applying its own scaling,
        // leaving all scaling to getScaleMatrix.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(new Matrix());
        // The view may not be measured yet, so this can return early; forceSet false leaves the
        // first draw free to retry.
        adjustViewHeight(imageView, bitmap, false);
    }

    /**
     * Sets the layout height to the scaled height plus vertical padding. For example, content
     * width 300, fixedScale 0.5 and padding 10+10 give 170. setLayoutParams is called only when
     * the height changes, which avoids redundant layout passes.
     */
    private void adjustViewHeight(ImageView imageView, Bitmap bmp, boolean forceSet) {
        int contentWidth = getContentWidth(imageView);
        if (contentWidth <= 0) {
            return;
        }
        int scaledHeight = computeScaledHeight(bmp.getWidth(), bmp.getHeight(), contentWidth);
        int totalHeight = scaledHeight + imageView.getPaddingTop() + imageView.getPaddingBottom();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            return;
        }
        if (totalHeight != params.height) {
            params.height = totalHeight;
            imageView.setLayoutParams(params);
        }
        if (forceSet) {
            layoutAdjusted = true;
        }
    }

    private void drawScaled(Canvas canvas, ImageView imageView, Bitmap bmp) {
        Matrix matrix = getScaleMatrix(imageView, bmp);
        if (matrix != null) {
            int vPadding = imageView.getPaddingTop() + imageView.getPaddingBottom();
            int hPadding = imageView.getPaddingLeft() + imageView.getPaddingRight();
            if (vPadding > 0 || hPadding > 0) {
                int clipRight = imageView.getWidth() - hPadding;
                int clipBottom = imageView.getHeight() - vPadding;
                // The canvas origin is already at the content box, so clipping to its size keeps
                // the cropped overflow out of the right and bottom padding.
                canvas.clipRect(0, 0, clipRight, clipBottom);
            }
            canvas.drawBitmap(bmp, matrix, getPaint());
        }
        // Runs even when the matrix was null, so a draw before layout still retries sizing the
        // view.
        if (!layoutAdjusted) {
            adjustViewHeight(imageView, bmp, true);
        }
    }

    /**
     * Scales the bitmap to cover the content box and centers the crop horizontally, or biases it
     * vertically. Example: bitmap 400x200, content 300 wide, fixedScale 1, target height 300.
     * 400*300 >= 300*200, so scale = 300/200 = 1.5, the bitmap becomes 600 wide and translateX =
     * (300-600)*0.5 = -150. A null result means nothing is drawn.
     */
    private Matrix getScaleMatrix(ImageView imageView, Bitmap bmp) {
        int bmpWidth = bmp.getWidth();
        // The cache is keyed on bitmap width only; a change of view width alone reuses the old
        // matrix.
        if (scaleMatrix != null && bmpWidth == cachedWidth) {
            return scaleMatrix;
        }
        int bmpHeight = bmp.getHeight();
        int contentWidth = getContentWidth(imageView);
        int scaledHeight = computeScaledHeight(bmpWidth, bmpHeight, contentWidth);
        if (bmpWidth <= 0 || bmpHeight <= 0 || contentWidth <= 0 || scaledHeight <= 0) {
            return null;
        }
        if (scaleMatrix == null || bmpWidth != cachedWidth) {
            scaleMatrix = new Matrix();
            float scale;
            float translateX = 0.0f;
            float translateY = 0.0f;
            // Cross-multiplied form of bitmap aspect >= target aspect, avoiding float division.
            // When true, the bitmap is relatively wider, so it is fitted to height and its sides
            // are cropped.
            boolean horizontalFit = (bmpWidth * scaledHeight) >= (contentWidth * bmpHeight);
            if (horizontalFit) {
                scale = (float) scaledHeight / bmpHeight;
                translateX = (contentWidth - bmpWidth * scale) * 0.5f;
            } else {
                scale = (float) contentWidth / bmpWidth;
                float verticalOffset = computeVerticalOffset(bmpWidth, bmpHeight);
                // Example: target 150 high, bitmap scaled to 600 high, offset 0.25 gives
                // translateY = (150-600)*0.25 = -112.5.
                translateY = (scaledHeight - bmpHeight * scale) * verticalOffset;
            }
            scaleMatrix.setScale(scale, scale);
            scaleMatrix.postTranslate(translateX, translateY);
            cachedWidth = bmpWidth;
        }
        return scaleMatrix;
    }

    /**
     * Prefers a positive explicit layout width; MATCH_PARENT and WRAP_CONTENT are negative and
     * fall back to the measured width, which is 0 before layout. Padding is subtracted only from a
     * positive width.
     */
    private int getContentWidth(ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int width = params != null ? params.width : 0;
        if (width <= 0) {
            width = imageView.getWidth();
        }
        if (width > 0) {
            width = width - imageView.getPaddingLeft() - imageView.getPaddingRight();
        }
        return width;
    }

    private int computeScaledHeight(int bmpWidth, int bmpHeight, int contentWidth) {
        float ratio = fixedScale;
        if (ratio == Float.MAX_VALUE) {
            ratio = (float) bmpHeight / bmpWidth;
        }
        return (int) (contentWidth * ratio);
    }

    /**
     * Auto mode clamps height/width to [1, 1.5] and returns 0.25 + (1.5 - ratio) / 2. A square
     * bitmap gives 0.5 (centered); ratios of 1.5 or more give 0.25, keeping more of the upper
     * part.
     */
    private float computeVerticalOffset(int bmpWidth, int bmpHeight) {
        float offset;
        if (verticalBias != Float.MAX_VALUE) {
            offset = (1.0f - verticalBias) / 2.0f;
        } else {
            float ratio = (float) bmpHeight / bmpWidth;
            ratio = Math.max(1.0f, Math.min(1.5f, ratio));
            offset = 0.25f + (1.5f - ratio) / 2.0f;
        }
        return offset;
    }

    @Override
    public void draw(Canvas canvas) {
        ImageView imageView = null;
        if (viewRef != null) {
            imageView = viewRef.get();
        }
        if (fixedScale != 0.0f && imageView != null) {
            drawScaled(canvas, imageView, getBitmap());
        } else {
            super.draw(canvas);
        }
    }
}
