/*
 * Reads screen-size and action-bar measurements from the given context's resources and
 * configuration, recomputing each value on every call rather than caching it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;

import androidx.annotation.RestrictTo;
import androidx.appcompat.R;

/**
 * 获取屏幕的大小属性
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ScreenMetrics {
    private Context context;

    private ScreenMetrics(Context context) {
        this.context = context;
    }

    public static ScreenMetrics forContext(Context context) {
        return new ScreenMetrics(context);
    }

    /**
     * 是否旧版API
     */
    public boolean isLegacyTarget() {
        // True only when the app targets an SDK level below Ice Cream Sandwich.
        return context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * 获取屏幕宽度的一半
     */
    public int getHalfScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    public int getSizeBucket() {
        Configuration configuration = context.getResources().getConfiguration();
        final int width = configuration.screenWidthDp;
        final int height = configuration.screenHeightDp;
        // Buckets run from 5 down to 2, tested widest first: a 411x731 dp screen with smallest
        // width 411 fails every test for 5 and for 4, then gets 3 because its width is at least
        // 360, while a 320 dp wide screen falls through to 2.
        if (configuration.smallestScreenWidthDp > 600 || width > 600 ||
                (width > 960 && height > 720) || (width > 720 && height > 960)) {
            return 5;
        } else if (width >= 500 || (width > 640 && height > 480) || (width > 480 && height > 640)) {
            return 4;
        } else if (width >= 360) {
            return 3;
        }

        return 2;
    }

    public int getActionBarHeight() {
        // The height comes from the ActionBar style resolved through actionBarStyle.
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.ActionBar,
                R.attr.actionBarStyle, 0);
        // Falls back to 0 when the style defines no height.
        int height = a.getLayoutDimension(R.styleable.ActionBar_height, 0);
        final Resources res = context.getResources();
        if (!hasEmbeddedTabs()) {
            // Stacked tabs; limit the height
            height = Math.min(height, res.getDimensionPixelSize(
                    R.dimen.abc_action_bar_stacked_max_height));
        }
        // Recycled only after the last read from a, since a recycled TypedArray must not be read.
        a.recycle();
        return height;
    }

    public int getStackedTabMaxWidth() {
        return context.getResources().getDimensionPixelSize(
                R.dimen.abc_action_bar_stacked_tab_max_width);
    }

    public boolean hasEmbeddedTabs() {
        return context.getResources().getBoolean(R.bool.abc_action_bar_embed_tabs);
    }

    public boolean isSplitActionBarAllowed() {
        return true;
    }
}
