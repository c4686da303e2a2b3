/*
 * Applies status and navigation bar colors to a window, choosing between edge-to-edge drawing and
 * opaque themed bars. The public entry point fills missing background colors from the theme and
 * toggles whether the decor fits system windows. It then picks each bar color by API level and
 * sets light or dark bar icons from the bar color or, for a fully transparent bar, from the
 * background behind it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class SystemBarColors {
    public static void setSystemBarColors(@NonNull Window window, boolean shouldDrawBehindSystemBars, @ColorInt @Nullable Integer statusBarBackground, @ColorInt @Nullable Integer navigationBarBackground) {
        // A null or zero background counts as unset. Any unset background is replaced with the
        // theme's colorBackground, which is read once, with a fixed fallback passed to
        // ThemeColors.getThemeColorOrDefault.
        boolean statusBackgroundUnset = statusBarBackground == null || statusBarBackground.intValue() == 0;
        boolean navigationBackgroundUnset = navigationBarBackground == null || navigationBarBackground.intValue() == 0;
        if (statusBackgroundUnset || navigationBackgroundUnset) {
            int themeColorOrDefault = ThemeColors.getThemeColorOrDefault(window.getContext(), android.R.attr.colorBackground, -16777216);
            if (statusBackgroundUnset) {
                statusBarBackground = Integer.valueOf(themeColorOrDefault);
            }
            if (navigationBackgroundUnset) {
                navigationBarBackground = Integer.valueOf(themeColorOrDefault);
            }
        }
        // Drawing behind the bars means the decor must not fit system windows, hence the negation.
        WindowInsetsHelper2.setDecorFitsSystemWindows(window, !shouldDrawBehindSystemBars);
        int statusBarColor = getStatusBarColor(window.getContext(), shouldDrawBehindSystemBars);
        int navigationBarColor = getNavigationBarColor(window.getContext(), shouldDrawBehindSystemBars);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
        // Example: drawing behind the bars on API 30 gives a status color of 0, so dark icons
        // follow only if the status background is light.
        setLightStatusBar(window, shouldUseDarkIcons(statusBarColor, ThemeColors.isLight(statusBarBackground)));
        setLightNavigationBar(window, shouldUseDarkIcons(navigationBarColor, ThemeColors.isLight(navigationBarBackground)));
    }

    // Light navigation bar icons need API 27, so older versions get a half-transparent bar instead.
    @TargetApi(21)
    private static int getNavigationBarColor(Context context, boolean shouldDrawBehindSystemBars) {
        // On API 26 and below, drawing behind the bars yields the themed navigation color at alpha
        // 128. On 27 and up it yields 0, and without drawing behind, the opaque themed color is
        // used.
        if (shouldDrawBehindSystemBars && Build.VERSION.SDK_INT < 27) {
            return ColorUtils.setAlphaComponent(ThemeColors.getThemeColorOrDefault(context, android.R.attr.navigationBarColor, -16777216), 128);
        }
        if (shouldDrawBehindSystemBars) {
            return 0;
        }
        return ThemeColors.getThemeColorOrDefault(context, android.R.attr.navigationBarColor, -16777216);
    }

    // Light status bar icons need API 23, so older versions get a half-transparent bar instead.
    @TargetApi(21)
    private static int getStatusBarColor(Context context, boolean shouldDrawBehindSystemBars) {
        if (shouldDrawBehindSystemBars && Build.VERSION.SDK_INT < 23) {
            return ColorUtils.setAlphaComponent(ThemeColors.getThemeColorOrDefault(context, android.R.attr.statusBarColor, -16777216), 128);
        }
        if (shouldDrawBehindSystemBars) {
            return 0;
        }
        return ThemeColors.getThemeColorOrDefault(context, android.R.attr.statusBarColor, -16777216);
    }

    private static boolean shouldUseDarkIcons(int barColor, boolean isBackgroundLight) {
        // A light bar color always asks for dark icons, while a transparent bar (0) defers to the
        // background behind it.
        return ThemeColors.isLight(barColor) || (barColor == 0 && isBackgroundLight);
    }

    public static void setLightStatusBar(@NonNull Window window, boolean isLight) {
        WindowInsetsHelper2.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(isLight);
    }

    public static void setLightNavigationBar(@NonNull Window window, boolean isLight) {
        WindowInsetsHelper2.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(isLight);
    }
}
