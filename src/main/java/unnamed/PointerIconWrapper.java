package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.PointerIcon;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

/**
 * Holds a {@link PointerIcon}, or null where the platform has none.
 */
public final class PointerIconWrapper {
    private final PointerIcon pointerIcon;

    private PointerIconWrapper(PointerIcon pointerIcon) {
        this.pointerIcon = pointerIcon;
    }

    /**
     * Keeps API 24 {@link PointerIcon} calls out of the outer class.
     */
    @RequiresApi(24)
    static class Api24Helper {

        /**
         * DoNotInline keeps these API 24 calls from being inlined into callers that also run on
         * older devices.
         */
        @DoNotInline
        static PointerIcon create(Bitmap bitmap, float hotSpotX, float hotSpotY) {
            return PointerIcon.create(bitmap, hotSpotX, hotSpotY);
        }

        @DoNotInline
        static PointerIcon getSystemIcon(Context context, int i) {
            return PointerIcon.getSystemIcon(context, i);
        }

        @DoNotInline
        static PointerIcon load(Resources resources, int i) {
            return PointerIcon.load(resources, i);
        }
    }

    /**
     * Wraps the system pointer icon of the given type; below API 24 the wrapper holds no icon.
     */
    @NonNull
    public static PointerIconWrapper getSystemIcon(@NonNull Context context, int type) {
        // PointerIcon exists only from API 24. Older devices get a wrapper whose icon is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new PointerIconWrapper(Api24Helper.getSystemIcon(context, type));
        }
        return new PointerIconWrapper(null);
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public Object getPointerIcon() {
        // Returned as Object so callers need not reference PointerIcon. The result is null below
        // API 24.
        return pointerIcon;
    }
}
