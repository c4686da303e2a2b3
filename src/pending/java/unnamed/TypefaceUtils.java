/*
 * Loads bundled font assets on first use, caches each in a static field and applies it to paints
 * and text views. A failed load is swallowed and leaves the cache null, so the next call tries
 * again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

public class TypefaceUtils {


    private static Typeface mediumTypeface;

    private static Typeface noiseTypeface;

    private static Typeface boldTypeface;

    public static Typeface getBoldTypeface(Context context) {
        try {
            if (boldTypeface == null) {
                boldTypeface = Typeface.createFromAsset(context.getAssets(), "font/cj_pay_din_bold.ttf");
            }
        } catch (Throwable e) {

        }
        return boldTypeface;
    }

    public static void applyPaintTypeface(Context context, Paint paint) {
        // A null context or paint makes this a no-op.
        if (context == null || paint == null) {
            return;
        }

        try {
            if (mediumTypeface == null) {
                mediumTypeface = Typeface.createFromAsset(context.getAssets(), "font/cj_pay_number_din_pro_medium.ttf");
            }
        } catch (Throwable e) {

        }
        paint.setTypeface(mediumTypeface);
    }

    public static void applyViewTypeface(Context context, TextView textView) {
        try {
            // Shares the medium font cache with applyPaintTypeface, so whichever method runs first
            // loads it.
            if (mediumTypeface == null) {
                mediumTypeface = Typeface.createFromAsset(context.getAssets(), "font/cj_pay_number_din_pro_medium.ttf");
            }
        } catch (Throwable e) {

        }
        textView.setTypeface(mediumTypeface);
    }


    public static void applyNoiseReductionTypeface(Context context, TextView textView) {
        if (textView == null) {
            return;
        }
        // The noise-reduction font applies only when the remote setting is the string "true";
        // otherwise the view keeps its current typeface.
        if (!"true".equals(RemoteSettings.getInstance().getString("cjpay_DINNextLTPro_font_show"))) {
            return;
        }
        try {
            if (noiseTypeface == null) {
                noiseTypeface = Typeface.createFromAsset(context.getAssets(), "font/cj_pay_number_noise_reduction.ttf");
            }
        } catch (Throwable e) {

        }
        textView.setTypeface(noiseTypeface);
    }

}
