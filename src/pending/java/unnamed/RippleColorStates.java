/*
 * Builds ripple colors and drawables for Android views. createRippleColor turns a caller's
 * ColorStateList into a ripple state list by querying it with combined interaction states through
 * getColorForStateAdjusted, which doubles alpha when HAS_LOLLIPOP is set. validateRippleColor
 * replaces null with transparent, hasEnabledInteractiveState tests a state set, and the nested
 * helper builds an oval-masked RippleDrawable from the theme highlight color.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.util.Log;
import android.util.StateSet;

import androidx.annotation.ChecksSdkIntAtLeast;
import androidx.annotation.ColorInt;
import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.google.android.material.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RippleColorStates {

    /**
     * Fixed to true, so createRippleColor and getColorForStateAdjusted both take the Lollipop
     * path: the three-entry list and alpha doubling.
     */
    @ChecksSdkIntAtLeast(api = VERSION_CODES.LOLLIPOP)
    public static final boolean HAS_LOLLIPOP = true;

    /**
     * These arrays serve as entry keys in the built list and as queries into the caller's list. A
     * query matches the first entry whose states it all contains.
     */
    private static final int[] STATE_PRESSED = new int[] {android.R.attr.state_pressed};
    private static final int[] STATE_HOVERED_FOCUSED =
            new int[] {android.R.attr.state_hovered, android.R.attr.state_focused};
    private static final int[] STATE_FOCUSED = new int[] {android.R.attr.state_focused};
    private static final int[] STATE_HOVERED = new int[] {android.R.attr.state_hovered};
    private static final int[] STATE_SELECTED_PRESSED =
            new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};
    private static final int[] STATE_SELECTED_HOVERED_FOCUSED =
            new int[] {
                android.R.attr.state_selected, android.R.attr.state_hovered, android.R.attr.state_focused
            };
    private static final int[] STATE_SELECTED_FOCUSED =
            new int[] {android.R.attr.state_selected, android.R.attr.state_focused};
    private static final int[] STATE_SELECTED_HOVERED =
            new int[] {android.R.attr.state_selected, android.R.attr.state_hovered};
    private static final int[] STATE_SELECTED = new int[] {android.R.attr.state_selected};
    /**
     * Used only by validateRippleColor, to read the color an enabled view shows while pressed.
     */
    private static final int[] STATE_ENABLED_PRESSED =
            new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};

    @VisibleForTesting static final String LOG_TAG = RippleColorStates.class.getSimpleName();

    /**
     * Creates a {@link ColorStateList} which will be queried with the states listed below when
     * drawing ripples.
     *
     * <ul>
     *   <li>selected + pressed
     *   <li>selected + hovered + focused
     *   <li>selected + focused
     *   <li>selected + hovered
     *   <li>selected
     *   <li>pressed
     *   <li>hovered + focused
     *   <li>focused
     *   <li>hovered
     *   <li>anything else (default)
     * </ul>
     *
     * <p>When {@link #HAS_LOLLIPOP} is set, only the selected, focused and default states are used
     * and each color has its alpha doubled by {@link #doubleAlpha(int)}.
     */
    @NonNull
    public static ColorStateList createRippleColor(@Nullable ColorStateList color) {
        if (HAS_LOLLIPOP) {
            // States are matched in order; the first matching entry wins.
            int[][] states = new int[3][];
            int[] colors = new int[3];
            int i = 0;

            // The selected entry takes the input's selected-and-pressed color. Because the first
            // matching entry wins, a selected view that is also focused or hovered still gets this
            // color.
            states[i] = STATE_SELECTED;
            colors[i] = getColorForStateAdjusted(color, STATE_SELECTED_PRESSED);
            i++;

            // Unselected focused views get the input's focused color with doubled alpha. For
            // example, an input alpha of 0x1F becomes 0x3E.
            states[i] = STATE_FOCUSED;
            colors[i] = getColorForStateAdjusted(color, STATE_FOCUSED);
            i++;

            // StateSet.NOTHING matches any state, so every remaining case, including pressed and
            // hovered, uses the input's pressed color. It must stay last, or it would shadow the
            // entries after it.
            states[i] = StateSet.NOTHING;
            colors[i] = getColorForStateAdjusted(color, STATE_PRESSED);
            return new ColorStateList(states, colors);
        }

        // States are matched in order; the first matching entry wins.
        int[][] states = new int[10][];
        int[] colors = new int[10];
        int i = 0;

        states[i] = STATE_SELECTED_PRESSED;
        colors[i] = getColorForStateAdjusted(color, STATE_SELECTED_PRESSED);
        i++;

        states[i] = STATE_SELECTED_HOVERED_FOCUSED;
        colors[i] = getColorForStateAdjusted(color, STATE_SELECTED_HOVERED_FOCUSED);
        i++;

        states[i] = STATE_SELECTED_FOCUSED;
        colors[i] = getColorForStateAdjusted(color, STATE_SELECTED_FOCUSED);
        i++;

        states[i] = STATE_SELECTED_HOVERED;
        colors[i] = getColorForStateAdjusted(color, STATE_SELECTED_HOVERED);
        i++;

        states[i] = STATE_SELECTED;
        // Selected with no interaction maps to 0, which is fully transparent. It sits after the
        // selected combinations so that they match first.
        colors[i] = 0;
        i++;

        states[i] = STATE_PRESSED;
        colors[i] = getColorForStateAdjusted(color, STATE_PRESSED);
        i++;

        states[i] = STATE_HOVERED_FOCUSED;
        colors[i] = getColorForStateAdjusted(color, STATE_HOVERED_FOCUSED);
        i++;

        states[i] = STATE_FOCUSED;
        colors[i] = getColorForStateAdjusted(color, STATE_FOCUSED);
        i++;

        states[i] = STATE_HOVERED;
        colors[i] = getColorForStateAdjusted(color, STATE_HOVERED);
        i++;

        // This transparent catch-all covers any state set that matches no entry above, such as
        // enabled alone.
        states[i] = StateSet.NOTHING;
        colors[i] = 0;
        return new ColorStateList(states, colors);
    }

    /** Creates a {@link RippleDrawable} with an inset mask of size {@code maskInset}. */
    @NonNull
    @RequiresApi(VERSION_CODES.LOLLIPOP)
    public static Drawable createRippleDrawable(@NonNull Context context, @Px int maskInset) {
        // Delegates to RippleDrawableHelper, which carries the Lollipop requirement for the
        // framework drawable calls.
        return RippleDrawableHelper.createRippleDrawable(context, maskInset);
    }

    @TargetApi(VERSION_CODES.LOLLIPOP)
    private static @ColorInt int doubleAlpha(@ColorInt int color) {
        // Doubles the alpha and caps it at 255, keeping RGB. For example, alpha 100 becomes 200,
        // and alpha 200 becomes 255 instead of 400.
        return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255));
    }

    private static @ColorInt int getColorForStateAdjusted(
            @Nullable ColorStateList color, int[] state) {
        // A null input gives 0, which is transparent black. A state that matches no entry in the
        // input falls back to the input's default color.
        int baseColor = color != null ? color.getColorForState(state, color.getDefaultColor()) : 0;
        return HAS_LOLLIPOP ? doubleAlpha(baseColor) : baseColor;
    }

    /**
     * Returns true only when the set holds state_enabled and at least one of focused, pressed or
     * hovered. For example, {enabled, pressed} gives true, while {pressed} alone or an empty array
     * gives false.
     */
    public static boolean hasEnabledInteractiveState(@NonNull int[] stateSet) {
        boolean enabled = false;
        boolean interactive = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused
                    || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                interactive = true;
            }
        }
        return enabled && interactive;
    }

    @NonNull
    public static ColorStateList validateRippleColor(@Nullable ColorStateList rippleColor) {
        if (rippleColor != null) {
            // On API 22 through 27, warns when the default color is transparent but the
            // enabled-pressed color is not, since the default finishes ripple animations.
            if (Build.VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP_MR1
                    && Build.VERSION.SDK_INT <= VERSION_CODES.O_MR1
                    && Color.alpha(rippleColor.getDefaultColor()) == 0
                    && Color.alpha(rippleColor.getColorForState(STATE_ENABLED_PRESSED, 0)) != 0) {
                Log.w(
                        LOG_TAG,
                        "Use a non-transparent color for the default color as it will be used to finish"
                                + " ripple animations.");
            }
            // The input is returned unchanged even after the warning.
            return rippleColor;
        }

        // Without a ripple color, fall back to a transparent one.
        return ColorStateList.valueOf(Color.TRANSPARENT);
    }

    private RippleColorStates() {}

    @RequiresApi(VERSION_CODES.LOLLIPOP)
    private static class RippleDrawableHelper {

        @DoNotInline
        private static Drawable createRippleDrawable(@NonNull Context context, @Px int maskInset) {
            // The mask is an opaque white oval, so the ripple is clipped to that shape, shrunk by
            // maskInset pixels on each side.
            int unboundedRippleColor = Color.WHITE; // ripple drawable is masked

            GradientDrawable mask = new GradientDrawable();
            mask.setColor(unboundedRippleColor);
            mask.setShape(GradientDrawable.OVAL);

            InsetDrawable insetDrawable = new InsetDrawable(mask, maskInset, maskInset, maskInset, maskInset);

            // The ripple color comes from the theme's colorControlHighlight, or is transparent
            // when the theme lacks it. With no content drawable, the ripple draws only inside the
            // mask.
            return new RippleDrawable(
                    ThemeColors.getThemeColorStateListOrDefault(
                            context,
                            R.attr.colorControlHighlight,
                            ColorStateList.valueOf(Color.TRANSPARENT)),
                    null /* drawable */,
                    insetDrawable);
        }
    }
}
