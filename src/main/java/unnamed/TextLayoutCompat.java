/*
 * Builds a StaticLayout for a slice of text, with ellipsizing and a line limit, after converting
 * the androidx text-direction heuristic to the platform one. createStaticLayout calls
 * toTextDirectionHeuristic on each attempt. It tries construction a second time only when the
 * first attempt throws an IllegalArgumentException whose message mentions utext_close.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

public class TextLayoutCompat {

    /**
     * Arguments go straight to the thirteen-parameter StaticLayout constructor. start and end
     * select the slice of source to lay out, and truncateAt, ellipsizedWidth and maxLines control
     * ellipsizing.
     */
    public static StaticLayout createStaticLayout(CharSequence source, int start, int end, TextPaint textPaint, int width, Layout.Alignment alignment, float spacingMult, float spacingAdd, boolean includePad, TextUtils.TruncateAt truncateAt, int ellipsizedWidth, int maxLines, TextDirectionHeuristicCompat textDirectionHeuristicCompat) {
        try {
            return new StaticLayout(source, start, end, textPaint, width, alignment, toTextDirectionHeuristic(textDirectionHeuristicCompat), spacingMult, spacingAdd, includePad, truncateAt, ellipsizedWidth, maxLines);
        } catch (IllegalArgumentException e) {
            // Retry once when the failure comes from utext_close
            if (e.getMessage().contains("utext_close")) {
                // No catch surrounds this retry, so a second failure of any kind reaches the
                // caller.
                return new StaticLayout(source, start, end, textPaint, width, alignment, toTextDirectionHeuristic(textDirectionHeuristicCompat), spacingMult, spacingAdd, includePad, truncateAt, ellipsizedWidth, maxLines);
            }
            // Any other IllegalArgumentException is rethrown unchanged.
            throw e;
        }
    }

    /**
     * Matches by identity against six androidx constants. Anything else, null included, falls back
     * to FIRSTSTRONG_LTR.
     */
    public static TextDirectionHeuristic toTextDirectionHeuristic(TextDirectionHeuristicCompat textDirectionHeuristicCompat) {
        if (textDirectionHeuristicCompat == TextDirectionHeuristicsCompat.LTR) {
            return TextDirectionHeuristics.LTR;
        }
        if (textDirectionHeuristicCompat == TextDirectionHeuristicsCompat.RTL) {
            return TextDirectionHeuristics.RTL;
        }
        if (textDirectionHeuristicCompat == TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR) {
            return TextDirectionHeuristics.FIRSTSTRONG_LTR;
        }
        if (textDirectionHeuristicCompat == TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL) {
            return TextDirectionHeuristics.FIRSTSTRONG_RTL;
        }
        if (textDirectionHeuristicCompat == TextDirectionHeuristicsCompat.ANYRTL_LTR) {
            return TextDirectionHeuristics.ANYRTL_LTR;
        }
        if (textDirectionHeuristicCompat == TextDirectionHeuristicsCompat.LOCALE) {
            return TextDirectionHeuristics.LOCALE;
        }
        return TextDirectionHeuristics.FIRSTSTRONG_LTR;
    }
}
