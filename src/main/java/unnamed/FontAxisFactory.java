/*
 * Wraps the FontVariationAxis constructor so callers get a variation axis from a tag and a value.
 */
package unnamed;

import android.graphics.fonts.FontVariationAxis;

public final class FontAxisFactory {
    public static FontVariationAxis createAxis(String tag, float value) {
        return new FontVariationAxis(tag, value);
    }
}
