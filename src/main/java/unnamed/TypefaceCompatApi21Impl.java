/*
 * Builds Typeface objects on API 21 by calling hidden FontFamily and Typeface methods found
 * through reflection. For font resources, each file is copied to a temporary file and added to one
 * family, and the family is then turned into a typeface. For font provider results, the chosen
 * font's descriptor is opened and loaded by path when possible, or by stream otherwise. Reflection
 * handles are looked up once and cached in static fields, and each reflective helper calls
 * initReflection before using them.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@RestrictTo(value={RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
@RequiresApi(value=21)
class TypefaceCompatApi21Impl
extends TypefaceLoader {
    // Cached reflection handles, all set to null when the lookup failed.
    private static Class<?> fontFamilyClass;
    private static Constructor<?> fontFamilyConstructor;
    private static Method addFontWeightStyleMethod;
    // Set before the lookup runs, so the lookup is tried only once even when it fails.
    private static boolean initialized;
    private static Method createFromFamiliesMethod;

    private static Typeface createFromFamilies(Object family) {
        TypefaceCompatApi21Impl.initReflection();
        try {
            // Wraps the family in a one-element FontFamily array because the target method takes
            // an array of families.
            Object object = Array.newInstance(fontFamilyClass, 1);
            Array.set(object, 0, family);
            return (Typeface)createFromFamiliesMethod.invoke(null, object);
        }
        catch (IllegalAccessException | InvocationTargetException reflectiveOperationException) {
            // Reflection failures are rethrown unchecked, and createFromResourcesXml catches
            // RuntimeException and returns null.
            throw new RuntimeException(reflectiveOperationException);
        }
    }

    private static boolean addFontWeightStyle(Object object, String string, int n, boolean bl) {
        TypefaceCompatApi21Impl.initReflection();
        try {
            // Unboxes the hidden method's Boolean result, and a false result makes the caller
            // abandon the family.
            return (Boolean)addFontWeightStyleMethod.invoke(object, string, n, bl);
        }
        catch (IllegalAccessException | InvocationTargetException reflectiveOperationException) {
            throw new RuntimeException(reflectiveOperationException);
        }
    }

    private File getFileFromDescriptor(@NonNull ParcelFileDescriptor parcelFileDescriptor) {
        try {
            // Resolves the descriptor's real path through its /proc/self/fd link and accepts it
            // only if stat reports a regular file. Errors and other file types give null.
            String string = Os.readlink("/proc/self/fd/" + parcelFileDescriptor.getFd());
            if (OsConstants.S_ISREG(Os.stat(string).st_mode)) {
                File file = new File(string);
                return file;
            }
        }
        catch (ErrnoException errnoException) {
            // not a readable regular file
        }
        return null;
    }

    private static void initReflection() {
        if (initialized) {
            return;
        }
        initialized = true;
        Class<?> object;
        Method method;
        Constructor<?> constructor;
        Method method2;
        try {
            object = Class.forName("android.graphics.FontFamily");
            constructor = object.getConstructor();
            method2 = object.getMethod("addFontWeightStyle", String.class, Integer.TYPE, Boolean.TYPE);
            // Finds createFromFamiliesWithDefault by the FontFamily array class, taken from a
            // throwaway one-element array.
            method = Typeface.class.getMethod("createFromFamiliesWithDefault", Array.newInstance(object, 1).getClass());
        }
        catch (ClassNotFoundException | NoSuchMethodException reflectiveOperationException) {
            // On any lookup failure all four handles are stored as null, so none is left partly
            // set.
            Log.e("TypefaceCompatApi21Impl", reflectiveOperationException.getClass().getName(), reflectiveOperationException);
            object = null;
            method = null;
            constructor = null;
            method2 = null;
        }
        fontFamilyConstructor = constructor;
        fontFamilyClass = object;
        addFontWeightStyleMethod = method2;
        createFromFamiliesMethod = method;
    }

    private static Object newFontFamily() {
        TypefaceCompatApi21Impl.initReflection();
        try {
            return fontFamilyConstructor.newInstance();
        }
        catch (IllegalAccessException | InstantiationException | InvocationTargetException reflectiveOperationException) {
            throw new RuntimeException(reflectiveOperationException);
        }
    }

    @Override
    public Typeface createFromResourcesXml(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry family, Resources resources, int n) {
        Object object = TypefaceCompatApi21Impl.newFontFamily();
        FontResourcesParserCompat.FontFileResourceEntry[] entries = family.getEntries();
        int n2 = entries.length;
        for (int i = 0; i < n2; ++i) {
            FontResourcesParserCompat.FontFileResourceEntry entry = entries[i];
            // Each entry gets its own temp file, which finally deletes after the add whether or
            // not it succeeded.
            File file = androidx.core.graphics.TypefaceCompatUtil.getTempFile(context);
            if (file == null) {
                return null;
            }
            try {
                boolean bl = androidx.core.graphics.TypefaceCompatUtil.copyToFile(file, resources, entry.getResourceId());
                // A failed copy or add abandons the whole family with null, so no typeface is
                // built with a weight missing.
                if (!bl) {
                    return null;
                }
                bl = TypefaceCompatApi21Impl.addFontWeightStyle(object, file.getPath(), entry.getWeight(), entry.isItalic());
                if (!bl) {
                    return null;
                }
            } catch (RuntimeException runtimeException) {
                return null;
            } finally {
                file.delete();
            }
        }
        // For three entries, three temp files are created and removed, and one typeface is built
        // from the single family.
        return TypefaceCompatApi21Impl.createFromFamilies(object);
    }

    @Override
    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, @NonNull FontsContractCompat.FontInfo[] fonts, int n) {
        if (fonts.length < 1) {
            return null;
        }
        // Only the one font picked from the array using n is loaded.
        FontsContractCompat.FontInfo font = this.selectBestFont(fonts, n);
        ContentResolver contentResolver = context.getContentResolver();
        // try-with-resources closes the descriptor on every path, including the early null
        // returns.
        try (ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(font.getUri(), "r", cancellationSignal)) {
            if (descriptor == null) {
                return null;
            }
            File file = this.getFileFromDescriptor(descriptor);
            // Loading by path comes first. When the path is missing or unreadable, the descriptor
            // is read as a stream through the superclass.
            if (file != null && file.canRead()) {
                return Typeface.createFromFile(file);
            }
            try (FileInputStream stream = new FileInputStream(descriptor.getFileDescriptor())) {
                return super.createFromStream(context, stream);
            }
        }
        catch (IOException iOException) {
            // An IOException from opening or reading the font yields null.
            return null;
        }
    }
}
