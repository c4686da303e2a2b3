/*
 * Builds a Typeface from a single font family object on API 28 and up by calling Typeface's
 * non-public static createFromFamiliesWithDefault through reflection.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@RequiresApi(28)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class TypefaceCompatApi28 extends TypefaceCompatBase {

    @Override
    protected Typeface createFromFamilyObject(Object family) {
        try {
            // The method takes an array of families, so the family is wrapped in a one-element
            // array of the family class. It is then invoked statically with "sans-serif" and -1
            // for both int arguments, and any reflection failure becomes a RuntimeException.
            final Object familyArray = Array.newInstance(fontFamilyClass, 1);
            Array.set(familyArray, 0, family);
            return (Typeface) createFromFamiliesMethod.invoke(null, familyArray, "sans-serif",
                    -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected Method getCreateFromFamiliesMethod(Class<?> familyClass) throws NoSuchMethodException {
        // The array parameter type comes from a throwaway one-element array. setAccessible lets
        // invoke reach the non-public method.
        final Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault",
                Array.newInstance(familyClass, 1).getClass(), String.class, int.class, int.class);
        method.setAccessible(true);
        return method;
    }
}
