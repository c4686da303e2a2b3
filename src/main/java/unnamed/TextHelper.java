package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text-size and drawable helpers shared by the vendor-style widgets.
 */
public class TextHelper {

    public static void setTextSizeFromResource(Context context, TextView textView, int dimenId) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(dimenId));
    }

    /**
     * Width of the whole text in the view's current paint, in pixels.
     */
    public static float getTextWidth(TextView textView) {
        CharSequence text = textView.getText();
        return text == null ? 0 : textView.getPaint().measureText(text.toString());
    }

    /**
     * Text larger than maxSize (pixels) is shrunk to it; smaller text is left alone.
     */
    public static void setMaxTitleSize(TextView textView, float maxSize) {
        if (textView.getTextSize() > maxSize) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize);
        }
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
