/*
 * Builds Typeface objects on API 24 by reaching hidden platform font APIs through reflection. A
 * static block resolves FontFamily, its constructor, addFontWeightStyle and
 * Typeface.createFromFamiliesWithDefault once. If any lookup fails, all four are left null. Both
 * create methods make an empty family, load each font into a ByteBuffer, add it, and then wrap the
 * family in a one-element array to create the typeface. Any failed load or add returns null
 * instead of a partial typeface.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.List;

@RequiresApi(24)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
class Api24TypefaceCompat extends TypefaceLoader {
    private static final String TAG = "TypefaceCompatApi24Impl";
    private static final Class<?> familyClass;
    private static final Constructor<?> familyConstructor;
    private static final Method addFontMethod;
    private static final Method createFromFamiliesMethod;

    static {
        // Results are kept in locals and assigned to the final fields after the try, because a
        // final static field must be assigned exactly once on every path.
        Method createMethod;
        Method addMethod;
        Constructor<?> constructorTmp;
        Class<?> cls = null;
        try {
            Class<?> fontFamilyClass = Class.forName("android.graphics.FontFamily");
            Constructor<?> fontFamilyConstructor = fontFamilyClass.getConstructor(new Class[0]);
            Method addWeightStyleMethod = fontFamilyClass.getMethod("addFontWeightStyle", new Class[]{ByteBuffer.class, Integer.TYPE, List.class, Integer.TYPE, Boolean.TYPE});
            // The parameter type is a FontFamily array, taken from a one-element array's class
            // because the element class is only known at run time.
            createMethod = Typeface.class.getMethod("createFromFamiliesWithDefault", new Class[]{Array.newInstance(fontFamilyClass, 1).getClass()});
            addMethod = addWeightStyleMethod;
            cls = fontFamilyClass;
            constructorTmp = fontFamilyConstructor;
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            Log.e(TAG, e.getClass().getName(), e);
            addMethod = null;
            createMethod = null;
            constructorTmp = null;
        }
        familyClass = cls;
        familyConstructor = constructorTmp;
        addFontMethod = addMethod;
        createFromFamiliesMethod = createMethod;
    }

    /**
     * Callers are expected to have checked isSupported first, because familyConstructor is null
     * when the lookups failed. A reflective failure returns null.
     */
    private static Object newFamily() {
        try {
            return familyConstructor.newInstance();
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
            return null;
        }
    }

    private static boolean addFont(Object obj, ByteBuffer byteBuffer, int ttcIndex, int weight, boolean z) {
        try {
            // The List argument is passed as null. A false result and a reflective failure both
            // mean the font was not added.
            return ((Boolean) addFontMethod.invoke(obj, new Object[]{byteBuffer, Integer.valueOf(ttcIndex), null, Integer.valueOf(weight), Boolean.valueOf(z)})).booleanValue();
        } catch (IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }

    @Override
    @Nullable
    public Typeface createFromResourcesXml(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry fontFamilyFilesResourceEntry, Resources resources, int i) {
        Object newFamily = newFamily();
        if (newFamily == null) {
            return null;
        }
        // Every entry must load and be added; the first failure abandons the family.
        for (FontResourcesParserCompat.FontFileResourceEntry fontFileResourceEntry : fontFamilyFilesResourceEntry.getEntries()) {
            ByteBuffer copyToDirectBuffer = FontCacheFiles.loadFromResources(context, resources, fontFileResourceEntry.OooO0O0());
            if (copyToDirectBuffer == null) {
                return null;
            }
            if (!addFont(newFamily, copyToDirectBuffer, fontFileResourceEntry.OooO0OO(), fontFileResourceEntry.OooO0o0(), fontFileResourceEntry.isItalic())) {
                return null;
            }
        }
        return createTypeface(newFamily);
    }

    private static Typeface createTypeface(Object obj) {
        try {
            // The single family goes into a one-element array of the hidden class type, which
            // matches the signature resolved in the static block.
            Object newInstance = Array.newInstance(familyClass, 1);
            Array.set(newInstance, 0, obj);
            return (Typeface) createFromFamiliesMethod.invoke(null, new Object[]{newInstance});
        } catch (IllegalAccessException | InvocationTargetException e) {
            return null;
        }
    }

    @Override
    @Nullable
    public Typeface createFromFontInfo(Context context, @Nullable CancellationSignal cancellationSignal, @NonNull FontsContractCompat.FontInfo[] fontInfoArr, int i) {
        Object newFamily = newFamily();
        if (newFamily == null) {
            return null;
        }
        // Caches buffers by Uri, so several FontInfo entries that point at the same Uri load it
        // only once.
        KeyedArrayMap keyedArrayMap = new KeyedArrayMap();
        for (FontsContractCompat.FontInfo fontInfo : fontInfoArr) {
            Uri uri = fontInfo.getUri();
            ByteBuffer byteBuffer = (ByteBuffer) keyedArrayMap.get(uri);
            if (byteBuffer == null) {
                byteBuffer = FontCacheFiles.loadFromUri(context, cancellationSignal, uri);
                keyedArrayMap.put(uri, byteBuffer);
            }
            if (byteBuffer == null) {
                return null;
            }
            if (!addFont(newFamily, byteBuffer, fontInfo.OooO0OO(), fontInfo.OooO0o0(), fontInfo.isItalic())) {
                return null;
            }
        }
        Typeface createTypeface = createTypeface(newFamily);
        if (createTypeface == null) {
            return null;
        }
        // Applies the requested style i to the built typeface.
        return Typeface.create(createTypeface, i);
    }

    /**
     * addFontMethod is null whenever any lookup failed, and the other handles are then null too,
     * so checking this one field is enough.
     */
    public static boolean isSupported() {
        if (addFontMethod == null) {
            Log.w(TAG, "Unable to collect necessary private methods.Fallback to legacy implementation.");
        }
        return addFontMethod != null;
    }
}
