package unnamed;

import android.graphics.Rect;

import java.lang.reflect.Method;

public class RectScaler {

    /**
     * Scales rect in place through a scale(float) method that is looked up by reflection at run
     * time.
     */
    public static void scaleRect(Rect rect, float scaleFactor) {
        try {
            Method method = rect.getClass().getMethod("scale", float.class);
            method.invoke(rect, scaleFactor);
        } catch (Exception e) {
            // scale may be unavailable; leave the rect unchanged
        }
    }
}
