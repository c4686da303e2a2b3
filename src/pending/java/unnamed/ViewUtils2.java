/*
 * Static helpers for views and the screen: visibility checks, dp-to-pixel conversion, toasts,
 * screen dimensions and margins. Density and the size string are cached in static fields, which
 * are filled on the first call that has a usable context.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.android.standard.tools.ui.UIUtils;

@Deprecated
public final class ViewUtils2 {
    public static final boolean ENABLED = true;

    private static int cachedDensityDpi = -1;
    private static String screenSize = "";

    public static boolean isVisible(View view) {
        if (view == null) {
            return false;
        } else {
            return view.getVisibility() == View.VISIBLE;
        }
    }

    public static float dpToPx(Context context, float dp) {
    // Adds 0.5 but does not truncate, so 10 dp at density 2.0 returns 20.5. A null context gives
    // 0.
    if (context != null) {
        float f = dp * context.getResources().getDisplayMetrics().density;
        return f + 0.5f;
        }
        return 0.0f;
    }

    public static void showToastRes(Context context, int resId) {
        // The context must be non-null, because it resolves the string before the toast is shown.
        showToastText(context, context.getString(resId));
    }

    public static void showToastWithId(Context context, int langId, String msg) {
        UIUtils.displayToast(context, langId, msg);
    }

    public static void showToastText(Context context, String msg) {
        // Uses id 0 for every plain-text toast.
        showToastWithId(context, 0, msg);
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return dm != null ? dm.heightPixels : 0;
        }
    }

    public static int getScreenDensityDpi(Context context) {
        // -1 marks an empty cache. The first non-null context fills it from the application
        // context, and later contexts are ignored. Without one, -1 is returned.
        if (cachedDensityDpi == -1 && context != null) {
            cachedDensityDpi = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
        }

        return cachedDensityDpi;
    }

    public static String getScreenSize(Context context) {
        // Stays unset until both dimensions are positive; for example, 1080 by 2340 caches
        // "1080*2340", which later calls return without measuring again.
        if (StringUtilsCompat.isEmpty(screenSize) && context != null) {
            int widthPx = getScreenWidth(context);
            int heightPx = getScreenHeight(context);
            if (widthPx > 0 && heightPx > 0) {
                screenSize = widthPx + "*" + heightPx;
            }
        }

        return screenSize;
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return dm != null ? dm.widthPixels : 0;
        }
    }

    public static void setVisibilitySafe(View view, int visibility) {
        // Ignores a null view, a value the view already has, and anything other than the three
        // visibility constants.
        if (view != null && view.getVisibility() != visibility && isValidVisibility(visibility)) {
            view.setVisibility(visibility);
        }
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }

        // Only margin-capable layout params are changed; any other kind is silently left alone.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            applyMargins(view, (ViewGroup.MarginLayoutParams) lp, left, top, right, bottom);
        }
    }

    // A margin value of -3 leaves that margin unchanged.
    private static void applyMargins(View view, ViewGroup.MarginLayoutParams margins, int left, int top, int right, int bottom) {
        if (view != null && margins != null) {
            // Tracks whether any margin changed, so setLayoutParams, which triggers a relayout,
            // runs only when needed. For example, margins (8,-3,-3,8) on all-zero margins change
            // left and bottom.
            boolean dirty = false;
            if (left != -3 && margins.leftMargin != left) {
                margins.leftMargin = left;
                dirty = true;
            }

            if (top != -3 && margins.topMargin != top) {
                margins.topMargin = top;
                dirty = true;
            }

            if (right != -3 && margins.rightMargin != right) {
                margins.rightMargin = right;
                dirty = true;
            }

            if (bottom != -3 && margins.bottomMargin != bottom) {
                margins.bottomMargin = bottom;
                dirty = true;
            } else if (!dirty) {
                return;
            }

            view.setLayoutParams(margins);
        }
    }

    private static boolean isValidVisibility(int visibility) {
        return visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE;
    }

    public static class DefaultEllipsisResult extends UIUtils.EllipsisMeasureResult {
    }

    /**
     * One shared instance that every caller receives.
     */
    public static DefaultEllipsisResult defaultResult = new DefaultEllipsisResult();
}
