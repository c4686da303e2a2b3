/*
 * Makes text look heavier by switching a Paint, or a TextView's own paint, to fill-and-stroke with
 * a given stroke width. Null arguments are ignored.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

public class PaintUtils {

    public static void applyPaintStroke(Paint paint, float strokeWidth) {
        if (null == paint) { return; }
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    public static void applyDefaultStroke(TextView textView) {
        // 0.5 is the stroke width passed straight to Paint.setStrokeWidth.
        applyStroke(textView, 0.5F);
    }

    public static void applyStroke(TextView textView, float strokeWidth) {
        if (null == textView) { return; }
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(strokeWidth);
    }
}
