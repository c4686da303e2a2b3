/*
 * Calls View methods through reflection and swallows every failure: void helpers then do nothing,
 * and boolean helpers return false. Most helpers look up a public method on the view's runtime
 * class. The two visibility checks instead take the method declared on View itself and make it
 * accessible first.
 */
package unnamed;

import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Method;

/**
 * Handles platform-specific reflection calls for View methods
 */
public class ViewReflectionHelper {

    public static void clearAccessibilityFocus(View view) {
        try {
            // getMethod finds only public methods, including inherited ones. If none matches, the
            // exception is caught and the call is skipped.
            Method method = view.getClass().getMethod("clearAccessibilityFocus");
            method.invoke(view);
        } catch (Exception e) {
        }
    }

    public static boolean isInScrollingContainer(View view) {
        try {
            Method method = view.getClass().getMethod("isInScrollingContainer");
            // The result is unboxed, so a null return throws inside the try and ends up as false.
            return (boolean) method.invoke(view);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isVisibleToUser(View view) {
        try {
            // getDeclaredMethod on View.class finds the non-public declaration, and setAccessible
            // is needed to call it. invoke still dispatches to any subclass override. Failure to
            // find or access the method reads the same as not visible.
            Method method = View.class.getDeclaredMethod("isVisibleToUser");
            method.setAccessible(true);
            return (boolean) method.invoke(view);
        } catch (Exception e) {
            return false;
        }

    }

    public static boolean isVisibleToUserInRect(View view, Rect rect) {
        try {
            // The Rect overload is matched by its parameter type, and rect is passed through
            // unchanged.
            Method method = View.class.getDeclaredMethod("isVisibleToUser", Rect.class);
            method.setAccessible(true);
            return (boolean) method.invoke(view, rect);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean requestAccessibilityFocus(View view) {
        try {
            Method method = view.getClass().getMethod("requestAccessibilityFocus");
            return (boolean) method.invoke(view);
        } catch (Exception e) {
            return false;
        }
    }

    public static void notifyAccessibilityStateChanged(View view, int state) {
        try {
            Method method = view.getClass().getMethod("notifyViewAccessibilityStateChangedIfNeeded", int.class);
            method.invoke(view, state);
        } catch (Exception e) {
        }
    }

    public static void setShadowProperty(View view, NinePatch ninePatch, Paint paint, float offsetX, float offsetY, float radius, float dispersion) {
        try {
            // Six parameter types must match exactly in order; the four floats are boxed by
            // invoke.
            Method method = view.getClass().getMethod("setShadowProperty", NinePatch.class, Paint.class, float.class, float.class, float.class, float.class);
            method.invoke(view, ninePatch, paint, offsetX, offsetY, radius, dispersion);
        } catch (Exception e) {
        }
    }
}
