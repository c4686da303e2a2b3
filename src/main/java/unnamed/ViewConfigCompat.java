/*
 * Returns ViewConfiguration values across API levels: each public method calls the platform method
 * through a small per-API inner class when the running release has it, and otherwise computes a
 * fallback. Fallbacks read framework resources looked up by name in the "android" package, a theme
 * attribute, or a hidden method found once by reflection. Fling velocity fallbacks first check
 * that the input device reports a motion range for the axis and source, then use a rotary-encoder
 * resource or the framework default.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

public final class ViewConfigCompat {

    /**
     * Null unless the static block found the method; read only by getLegacyScrollFactor.
     */
    private static Method scrollFactorMethod;
    static {
        // The hidden getScaledScrollFactor() is looked up on API 25 only.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                scrollFactorMethod = ViewConfiguration.class.getDeclaredMethod(
                        "getScaledScrollFactor");
            } catch (Exception e) {
                Log.i("ViewConfigCompat", "Could not find method getScaledScrollFactor() on "
                        + "ViewConfiguration");
            }
        }
    }

    /**
     * @return Minimum velocity to initiate a fling, as measured in pixels per second
     */
    public static int getMinFlingVelocity(@NonNull Context context, @NonNull ViewConfiguration viewConfig,
            int deviceId, int axis, int source) {
        // From API 34 the platform answers per device, axis and source directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return Api34Impl.getMinFlingVelocity(viewConfig, deviceId, axis, source);
        }
        if (!hasMotionRange(deviceId, axis, source)) {
            // No motion range means this device cannot fling on this axis, so Integer.MAX_VALUE is
            // returned as a minimum no velocity can reach.
            return Integer.MAX_VALUE;
        }
        Resources res = context.getResources();
        int flingVelocityResourceId = getMinRotaryFlingResId(res, source, axis);
        // Rotary encoder scrolling uses its own resource; any other source gets the framework's
        // scaled minimum fling velocity, and a missing resource gives Integer.MAX_VALUE again.
        return resolveFlingVelocity(res, flingVelocityResourceId,
                viewConfig::getScaledMinimumFlingVelocity,
                Integer.MAX_VALUE);
    }

    /**
     * Resource id -1 is the marker the lookup helpers return for a source they do not handle, and
     * 0 is what getIdentifier returns when the name is absent. A found dimension is converted to
     * pixels, and a negative value counts as unsupported.
     */
    private static int resolveFlingVelocity(Resources res, int resourceId,
            androidx.core.util.Supplier<Integer> defaultValue, int defaultUnsupportedValue) {
        if (resourceId == -1) {
            // Not a rotary encoder scroll: use the framework value
            return defaultValue.get();
        }
        if (resourceId == 0) {
            // The resource was not found
            return defaultUnsupportedValue;
        }

        int flingVelocity = res.getDimensionPixelSize(resourceId);
        if (flingVelocity >= 0) {
            return flingVelocity;
        }
        return defaultUnsupportedValue;
    }

    /**
     * Scroll factor before API 26: the hidden getScaledScrollFactor() where it was found,
     * otherwise the list item height of the theme.
     */
    private static float getLegacyScrollFactor(ViewConfiguration config, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            if (scrollFactorMethod != null) {
                try {
                    // Only on API 25 can the method be set, since the static block looks it up on
                    // that release alone; a failed call falls through to the theme value.
                    return (Integer) scrollFactorMethod.invoke(config);
                } catch (Exception e) {
                    Log.i("ViewConfigCompat", "Could not find method getScaledScrollFactor()"
                            + " on ViewConfiguration");
                }
            }
        }

        // If we don't have a scroll factor, try to use the line height value.
        TypedValue outValue = new TypedValue();
        // Fallback is the theme's preferred list item height in pixels, e.g. 64dp at density 2.0
        // gives 128; 0 when the theme lacks the attribute.
        if (context.getTheme()
                .resolveAttribute(android.R.attr.listPreferredItemHeight, outValue, true)) {
            return outValue.getDimension(context.getResources().getDisplayMetrics());
        } else {
            return 0;
        }
    }

    private static int getResourceId(Resources res, String name, String type) {
        return res.getIdentifier(name, type, "android");
    }

    private static int getMaxRotaryFlingResId(Resources res, int source, int axis) {
        String maxFlingVelocityName;
        // Only a rotary encoder on AXIS_SCROLL has a resource; everything else returns -1 so
        // resolveFlingVelocity uses the framework default.
        if (source == InputDevice.SOURCE_ROTARY_ENCODER && axis == MotionEvent.AXIS_SCROLL) {
            maxFlingVelocityName = "config_viewMaxRotaryEncoderFlingVelocity";
        } else {
            // This source is not supported
            return -1;
        }
        return getResourceId(res, maxFlingVelocityName, "dimen");
    }

    /**
     * @return The scaling factor used to calculate the horizontal scroll distance
     */
    public static float getHorizontalScrollFactor(@NonNull ViewConfiguration config,
            @NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Api26Impl.getHorizontalScrollFactor(config);
        }
        return getLegacyScrollFactor(config, context);
    }

    private static int getMinRotaryFlingResId(Resources res, int source, int axis) {
        String minFlingVelocityName;
        if (source == InputDevice.SOURCE_ROTARY_ENCODER && axis == MotionEvent.AXIS_SCROLL) {
            minFlingVelocityName = "config_viewMinRotaryEncoderFlingVelocity";
        } else {
            // This source is not supported
            return -1;
        }
        return getResourceId(res, minFlingVelocityName, "dimen");
    }

    /**
     * @return The hover slop in pixels; half the touch slop before API 28
     */
    public static int getScaledHoverSlop(@NonNull ViewConfiguration config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Api28Impl.getHoverSlop(config);
        }
        // Before API 28 the hover slop is estimated as half the touch slop with integer division:
        // a touch slop of 15 gives 7.
        return config.getScaledTouchSlop() / 2;
    }

    /**
     * @return Maximum velocity to initiate a fling, as measured in pixels per second
     */
    public static int getMaxFlingVelocity(@NonNull Context context,
            @NonNull ViewConfiguration viewConfig, int deviceId, int axis, int source) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return Api34Impl.getMaxFlingVelocity(
                    viewConfig, deviceId, axis, source);
        }
        if (!hasMotionRange(deviceId, axis, source)) {
            // Mirrors the minimum case, with Integer.MIN_VALUE as the unsupported marker.
            return Integer.MIN_VALUE;
        }
        Resources res = context.getResources();
        int flingVelocityResourceId = getMaxRotaryFlingResId(res, source, axis);
        return resolveFlingVelocity(res, flingVelocityResourceId,
                viewConfig::getScaledMaximumFlingVelocity, Integer.MIN_VALUE);
    }

    /**
     * @return The scaling factor used to calculate the vertical scroll distance
     */
    public static float getVerticalScrollFactor(@NonNull ViewConfiguration config,
            @NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Api26Impl.getVerticalScrollFactor(config);
        }
        return getLegacyScrollFactor(config, context);
    }

    private static boolean hasMotionRange(int deviceId, int axis, int source) {
        InputDevice inputDevice = InputDevice.getDevice(deviceId);
        // An id with no device, or a device without a range for this axis and source, counts as
        // unsupported.
        return inputDevice != null && (inputDevice.getMotionRange(axis, source) != null);
    }

    /**
     * @return True if menu shortcuts should be shown when a keyboard is present
     */
    public static boolean shouldShowMenuShortcutsWhenKeyboardPresent(
            @NonNull ViewConfiguration config, @NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Api28Impl.shouldShowMenuShortcuts(config);
        }
        Resources res = context.getResources();
        int rid = getResourceId(res, "config_showMenuShortcutsWhenKeyboardPresent", "bool");
        // Id 0 means the framework resource was not found, and then shortcuts are reported as not
        // shown.
        return rid != 0 && res.getBoolean(rid);
    }

    @RequiresApi(28)
    static class Api28Impl {

        @DoNotInline
        static int getHoverSlop(ViewConfiguration viewConfiguration) {
            return viewConfiguration.getScaledHoverSlop();
        }

        @DoNotInline
        static boolean shouldShowMenuShortcuts(ViewConfiguration viewConfiguration) {
            return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
        }
    }

    @RequiresApi(34)
    static class Api34Impl {

        @DoNotInline
        static int getMaxFlingVelocity(@NonNull ViewConfiguration viewConfiguration,
                int deviceId, int axis, int source) {
            return viewConfiguration.getScaledMaximumFlingVelocity(deviceId, axis, source);
        }

        @DoNotInline
        static int getMinFlingVelocity(@NonNull ViewConfiguration viewConfiguration,
                int deviceId, int axis, int source) {
            return viewConfiguration.getScaledMinimumFlingVelocity(deviceId, axis, source);
        }
    }

    @RequiresApi(26)
    static class Api26Impl {

        @DoNotInline
        static float getHorizontalScrollFactor(ViewConfiguration viewConfiguration) {
            return viewConfiguration.getScaledHorizontalScrollFactor();
        }

        @DoNotInline
        static float getVerticalScrollFactor(ViewConfiguration viewConfiguration) {
            return viewConfiguration.getScaledVerticalScrollFactor();
        }
    }
}
