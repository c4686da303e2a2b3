package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Util class for obtaining an attribute {@link TypedValue} from the theme.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ThemeAttrs {

    /**
     * Returns the {@link TypedValue} for a given theme {@code attribute}, or null if the attribute
     * does not exist in the theme.
     */
    @Nullable
    public static TypedValue getTypedValue(@NonNull Context context, @AttrRes int attribute) {
        TypedValue attributeTypedValue = new TypedValue();
        // resolveRefs is true, so references are followed and the final value is returned, not the
        // reference.
        if (context.getTheme().resolveAttribute(attribute, attributeTypedValue, true)) {
            return attributeTypedValue;
        }
        return null;
    }

    /**
     * Returns a boolean value for the {@code attribute} in the {@code context}'s theme.
     */
    public static boolean getBoolean(@NonNull Context context, @AttrRes int attribute, boolean defaultValue) {
        TypedValue tv = getTypedValue(context, attribute);
        // Only a literal boolean type counts. References, strings and other types return
        // defaultValue.
        if (tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN) {
            return tv.data != 0;
        }
        return defaultValue;
    }

    /**
     * Returns an integer value for the {@code attribute} in the {@code context}'s theme.
     */
    public static int getInt(@NonNull Context context, @AttrRes int attribute, int defaultValue) {
        TypedValue tv = getTypedValue(context, attribute);
        // Only decimal integers count. Hex integers, dimensions and other types return
        // defaultValue.
        if (tv != null && tv.type == TypedValue.TYPE_INT_DEC) {
            return tv.data;
        }
        return defaultValue;
    }

    /**
     * Returns an integer value for the {@code attribute} in the {@code context}'s theme, or if no
     * such attribute is defined, throws an exception of the {@code exceptionMessageSuffix} is
     * specified.
     */
    public static int getIntOrThrow(@NonNull Context context, @AttrRes int attribute, @NonNull String exceptionMessageSuffix) {
        // Returns the raw data whatever the value type is, so a color or dimension comes back as
        // its packed form.
        return getTypedValueOrThrow(context, attribute, exceptionMessageSuffix).data;
    }

    @NonNull
    public static TypedValue getTypedValueOrThrow(@NonNull View view, @AttrRes int attributeResId) {
        // getCanonicalName is null for anonymous and local classes, and String.format then prints
        // "null" in the message.
        return getTypedValueOrThrow(view.getContext(), attributeResId, view.getClass().getCanonicalName());
    }

    @NonNull
    public static TypedValue getTypedValueOrThrow(
            @NonNull Context context, @AttrRes int attributeResId, @NonNull String errorMessageSuffix) {
        TypedValue typedValue = getTypedValue(context, attributeResId);
        if (typedValue == null) {
            // Thrown only when the attribute cannot be resolved in the theme at all.
            throw new IllegalArgumentException(
                    String.format(
                            "%1$s requires a value for the %2$s attribute to be set in your app theme. You "
                                    + "can either set the attribute in your theme or update your theme to "
                                    + "inherit from Theme.MaterialComponents (or a descendant).",
                            errorMessageSuffix, context.getResources().getResourceName(attributeResId)));
        }
        return typedValue;
    }
}
