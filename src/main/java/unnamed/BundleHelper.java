package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Helper for accessing features in {@link android.os.Bundle}.
 */
public final class BundleHelper {
    /**
     * Reads a Parcelable of the given type from the bundle. On API 34 and above the typed
     * {@link Bundle} lookup is used; below it, null is returned when the stored value is not
     * an instance of the expected type.
     *
     * @param bundle    Bundle to get value from.
     * @param key       Key to look up in the bundle.
     * @param clazz     The type of the expected value.
     * @return the parcelable data associated with <code>key</code>, or null.
     */
    @SuppressWarnings("deprecation")
    @Nullable
    public static <T> T getParcelableCompat(
            @NonNull Bundle bundle, @Nullable String key, @NonNull Class<T> clazz) {
        // The typed lookup is used only from API 34, although the nested helper requires only 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return BundleCompatApi33.getParcelableApi33(bundle, key, clazz);
        } else {
            Parcelable p = bundle.getParcelable(key);
            // Below API 34 a value of another type gives null here, so callers never get a
            // ClassCastException from this cast.
            return !clazz.isInstance(p) ? null : (T) p;
        }
    }


    @RequiresApi(33)
    static class BundleCompatApi33 {

        @DoNotInline
        static <T> T getParcelableApi33(@NonNull Bundle bundle, @Nullable String key,
                @NonNull Class<T> clazz) {
            return bundle.getParcelable(key, clazz);
        }

        @DoNotInline
        static <T> T[] getParcelableArrayApi33(@NonNull Bundle bundle, @Nullable String key,
                @NonNull Class<T> clazz) {
            return bundle.getParcelableArray(key, clazz);
        }

        @DoNotInline
        static <T> ArrayList<T> getParcelableArrayListApi33(@NonNull Bundle bundle,
                @Nullable String key,
                @NonNull Class<? extends T> clazz) {
            return bundle.getParcelableArrayList(key, clazz);
        }

        @DoNotInline
        static <T extends Serializable> T getSerializableApi33(@NonNull Bundle bundle,
                @Nullable String key, @NonNull Class<T> clazz) {
            return bundle.getSerializable(key, clazz);
        }

        @SuppressWarnings("ArrayReturn")
        @DoNotInline
        static <T> SparseArray<T> getSparseParcelableArrayApi33(@NonNull Bundle bundle,
                @Nullable String key,
                @NonNull Class<? extends T> clazz) {
            return bundle.getSparseParcelableArray(key, clazz);
        }
    }
}
