/*
 * Wraps a platform ViewStructure so callers can fill it in without checking the API level
 * themselves. Every setter and getExtras act only on API 23 (Marshmallow) or later, passing
 * through the nested Api23Impl, whose static methods hold the actual platform calls. On older
 * devices the setters do nothing and getExtras returns null. wrap and getStructure are both marked
 * as needing API 23.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.ViewStructure;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class ViewStructureCompat {
    // Kept as Object and cast back at each use; every cast sits behind an API 23 check or an API
    // 23 annotation.
    private final Object structure;

    private ViewStructureCompat(@NonNull ViewStructure webViewStructure) {
        this.structure = webViewStructure;
    }

    @RequiresApi(23)
    @NonNull
    public static ViewStructureCompat wrap(@NonNull ViewStructure webViewStructure) {
        return new ViewStructureCompat(webViewStructure);
    }

    @Nullable
    public Bundle getExtras() {
        // Below API 23 the structure is not read and null comes back, so callers must handle a
        // missing Bundle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Api23Impl.getExtras((ViewStructure) this.structure);
        }
        return null;
    }

    public void setClassName(@NonNull String className) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Api23Impl.setClassName((ViewStructure) this.structure, className);
        }
    }

    public void setContentDescription(@NonNull CharSequence contentDescription) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Api23Impl.setContentDescription((ViewStructure) this.structure, contentDescription);
        }
    }

    // All six values are forwarded unchanged in the order the platform setDimens takes them; below
    // API 23 the call is dropped.
    public void setDimens(int left, int top, int scrollX, int scrollY, int width, int height) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Api23Impl.setDimens((ViewStructure) this.structure, left, top, scrollX, scrollY, width, height);
        }
    }

    public void setText(@NonNull CharSequence text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Api23Impl.setText((ViewStructure) this.structure, text);
        }
    }

    public void setId(int id, @Nullable String packageName, @Nullable String typeName, @Nullable String entryName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Api23Impl.setId((ViewStructure) this.structure, id, packageName, typeName, entryName);
        }
    }

    // Like the other setters, this silently does nothing below API 23, so callers get no signal
    // that the style was not applied.
    public void setTextStyle(float sizeDp, int fgColor, int bgColor, int style) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Api23Impl.setTextStyle((ViewStructure) this.structure, sizeDp, fgColor, bgColor, style);
        }
    }

    // Returns the wrapped object cast back to ViewStructure; calling code must run on API 23 or
    // later.
    @RequiresApi(23)
    @NonNull
    public ViewStructure getStructure() {
        return (ViewStructure) this.structure;
    }

    // Keeps the direct ViewStructure calls in separate static methods; DoNotInline stops those
    // with the annotation from being inlined into the version-checked callers.
    @RequiresApi(23)
    private static class Api23Impl {
        @DoNotInline
        static Bundle getExtras(ViewStructure instance) {
            return instance.getExtras();
        }

        @DoNotInline
        static void setClassName(ViewStructure instance, String className) {
            instance.setClassName(className);
        }

        @DoNotInline
        static void setContentDescription(ViewStructure instance, CharSequence contentDescription) {
            instance.setContentDescription(contentDescription);
        }

        @DoNotInline
        static void setDimens(ViewStructure instance, int left, int top, int scrollX, int scrollY, int width, int height) {
            instance.setDimens(left, top, scrollX, scrollY, width, height);
        }

        @DoNotInline
        static void setText(ViewStructure instance, CharSequence text) {
            instance.setText(text);
        }

        static void setId(ViewStructure instance, int id, String packageName, String typeName, String entryName) {
            instance.setId(id, packageName, typeName, entryName);
        }

        @DoNotInline
        static void setTextStyle(ViewStructure instance, float sizeDp, int fgColor, int bgColor, int style) {
            instance.setTextStyle(sizeDp, fgColor, bgColor, style);
        }
    }
}
