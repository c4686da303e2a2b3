/*
 * Thickens text by switching a Paint to fill-and-stroke and setting its stroke width. It works
 * either on a TextView's own paint or on a Paint passed in, and it ignores null targets.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

public class TextOutlineHelper {
    public static void applyDefaultOutline(TextView textview) {
        // Uses a stroke width of half a pixel, so glyphs get only a slight outline.
        applyOutline(textview, 0.5f);
    }

    public static void applyOutline(TextView textview, float strokeWidth) {
        if (textview == null) {
            return;
        }
        textview.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textview.getPaint().setStrokeWidth(strokeWidth);
    }

    public static void applyPaintOutline(Paint paint, float strokeWidth) {
        if (paint == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(strokeWidth);
    }
}
