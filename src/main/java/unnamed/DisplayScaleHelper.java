package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads the resources' compatibility scale through reflection.
 */
public class DisplayScaleHelper {

    /**
     * Retrieves the application scale value from the current context resources.
     * <p>
     * This method attempts to access the resources' compatibility info using reflection
     * and extract its {@code applicationScale} field.
     * </p>
     *
     * @param context the application or activity context used to access resources
     * @return the application scale factor as a float, or {@code 1.0f} if reflection fails
     */
    public static float getApplicationScale(Context context) {
        // getMethod and getField find only public members, so a non-public member, a null
        // CompatibilityInfo or any other exception leads to the 1.0 fallback.
        float scale = 1.0f;

        try {
            // Retrieve the current resources from the context
            Resources resources = context.getResources();

            // Use reflection to get the CompatibilityInfo object from resources
            Method getCompatibilityInfo = resources.getClass().getMethod("getCompatibilityInfo");
            Object compatibilityInfo = getCompatibilityInfo.invoke(resources);

            // Read the public applicationScale field from the CompatibilityInfo object
            Field applicationScaleField = compatibilityInfo.getClass().getField("applicationScale");
            scale = applicationScaleField.getFloat(compatibilityInfo);
        } catch (Exception ignored) {
            // Fall back to the default scale of 1.0
            scale = 1.0f;
        }

        return scale;
    }
}
