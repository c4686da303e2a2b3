/*
 * Wraps construction of a BlendModeColorFilter from a color int and a blend mode.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

import androidx.annotation.ColorInt;

public final class ColorFilters {
    public static BlendModeColorFilter createColorFilter(@ColorInt int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }

}
