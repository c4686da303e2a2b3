package unnamed;

import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

/**
 * Helper for accessing features of {@link View} in a backwards compatible fasion.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ViewContentCaptureCompat {

    /**
     * Returns the autofill identifier of the view, or {@code null} below SDK 26.
     */
    @Nullable
    public static AutofillIdWrapper getAutofillId(@NonNull View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AutofillId obj = Api26Impl.getAutofillId(view);
            // Wraps the platform id so callers never hold an API 26 type directly.
            return AutofillIdWrapper.of(obj);
        }
        return null;
    }

    /**
     * Nested so API 26 types are touched only after the SDK check; DoNotInline keeps the call from
     * being inlined into the caller.
     */
    @RequiresApi(26)
    static class Api26Impl {
        @DoNotInline
        public static AutofillId getAutofillId(View view) {
            return view.getAutofillId();
        }
    }

    /**
     * Returns the content capture session of the view, or {@code null} below SDK 29 or
     * when the view has none.
     */
    @Nullable
    public static androidx.core.view.contentcapture.ContentCaptureSessionCompat getContentCaptureSession(@NonNull View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentCaptureSession obj = Api29Impl.getContentCaptureSession(view);
            if (obj != null) {
                return androidx.core.view.contentcapture.ContentCaptureSessionCompat.toContentCaptureSessionCompat(obj, view);
            }
            return null;
        }
        return null;
    }

    /**
     * Same isolation for API 29 types, used only after the version check.
     */
    @RequiresApi(29)
    private static class Api29Impl {
        @DoNotInline
        static ContentCaptureSession getContentCaptureSession(View view) {
            return view.getContentCaptureSession();
        }
    }

    /**
     * Sets whether the view is important for content capture; does nothing below SDK 30.
     */
    public static void setImportantForContentCapture(@NonNull View view, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Api30Impl.setImportantForContentCapture(view, mode);
        }
    }

    /**
     * Isolates the API 30 call; mode takes View's IMPORTANT_FOR_CONTENT_CAPTURE values.
     */
    @RequiresApi(30)
    private static class Api30Impl {
        @DoNotInline
        static void setImportantForContentCapture(
                View view, int mode) {
            view.setImportantForContentCapture(mode);
        }
    }
}
