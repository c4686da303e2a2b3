/*
 * Builds a single-line BoringLayout by passing every argument straight to the platform
 * constructor, so the choice of overload is in one place.
 */
package unnamed;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

public final class BoringLayoutFactory {

    /**
     * The metrics should come from BoringLayout.isBoring for the same text and paint, since
     * BoringLayout draws the text as one unbroken line without bidirectional reordering.
     */
    public static BoringLayout create(CharSequence text,
                                      TextPaint paint,
                                      int outerWidth,
                                      Layout.Alignment align,
                                      float spacingMult,
                                      float spacingAdd,
                                      BoringLayout.Metrics metrics,
                                      boolean includePad,
                                      TextUtils.TruncateAt ellipsize,
                                      int ellipsizedWidth,
                                      boolean useFallbackLineSpacing) {
        return new BoringLayout(
                text, paint, outerWidth, align,
                spacingMult, spacingAdd,
                metrics,
                includePad, ellipsize, ellipsizedWidth, useFallbackLineSpacing);
    }
}
