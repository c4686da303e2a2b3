// Stand-in for the vendor OS's smartisan.widget.ShadowTextView (framework class, not in android-all):
// only the static text-shadow helper that ShadowButton calls.
package smartisan.widget;

import android.content.res.ColorStateList;
import android.widget.TextView;

public class ShadowTextView {
    /** Gives the text a shadow in the colour the list picks for the view's current state. */
    public static void updateTextShadow(TextView view, ColorStateList colors, float radius, float dx, float dy) {
        int color = colors == null ? 0 : colors.getColorForState(view.getDrawableState(), colors.getDefaultColor());
        view.setShadowLayer(radius, dx, dy, color);
    }
}
