/*
 * Static helpers for views and drawables. They measure a TextView's text, turn dp into pixels,
 * format strings through LocaleFormatter, read drawable sizes with null tolerance, and set text
 * size through TextSizer or a dimension resource. A static list of package names is filled once
 * when the class loads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ViewUtils {
    private static List<String> preinstalledPackages = new ArrayList<>();

    static {
        preinstalledPackages.add("com.mitara.calculator");
        preinstalledPackages.add("com.mitara.gamestore");
        preinstalledPackages.add("com.mitara.weather");
        preinstalledPackages.add("com.mitara.notes");
        preinstalledPackages.add("com.android.email");
        preinstalledPackages.add("com.mitara.recharge");
        preinstalledPackages.add("com.android.musicfx");
        preinstalledPackages.add("com.mitara.recorder");
        preinstalledPackages.add("com.mitara.cloudgallery");
        preinstalledPackages.add("com.mitara.textboom");
        preinstalledPackages.add("com.sohu.inputmethod.sogou.chuizi");
    }

    public static float measureTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        // The new Paint copies only the text size, so typeface and letter spacing of the view are
        // not part of the measurement. A null view or null text gives 0.
        Paint textPaint = new Paint();
        textPaint.setTextSize(textView.getTextSize());
        if (textView.getText() == null) {
            return 0;
        }
        return textPaint.measureText(textView.getText().toString());
    }

    public static int dpToPx(Context context, double value) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For example
        // 10 dp at density 2.75 is 27.5, plus 0.5 is 28.0, giving 28.
        return (int) ((value * context.getResources().getDisplayMetrics().density) + 0.5);
    }

    public static String localize(String string, Locale locale) {
        // Any exception from LocaleFormatter is printed and turned into a null result, so callers
        // must handle null.
        try {
            return LocaleFormatter.format(string, locale);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getDrawableHeight(Drawable drawable) {
        if (drawable == null) {
            return 0;
        }
        // Android returns -1 when a drawable has no intrinsic height, so callers can get -1 as
        // well as 0.
        return drawable.getIntrinsicHeight();
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    public static int getDrawableWidth(Drawable drawable) {
        if (drawable == null) {
            return 0;
        }
        // Same rule as the height: null gives 0, and a drawable without an intrinsic width gives
        // -1.
        return drawable.getIntrinsicWidth();
    }

    public static void setTextSizeRes(Context context, TextView textView, int textSize) {
        // TextSizer is applied first with Float.MAX_VALUE. The explicit setTextSize that follows
        // therefore fixes the final size in pixels (unit 0), read from the dimension resource id
        // passed as textSize.
        TextSizer.apply(textView, Float.MAX_VALUE);
        textView.setTextSize(0, (float) context.getResources().getDimensionPixelSize(textSize));
    }

    public static void applyTextSize(TextView textView, float width) {
        // A null view is ignored here, whereas setTextSizeRes has no such guard.
        if (textView != null) {
            TextSizer.apply(textView, width);
        }
    }

}
