/*
 * Gives one API over a content URI, its ClipDescription and an optional link URI. On API 25 and
 * above the values live in the platform InputContentInfo through Api25Impl. Below that, LegacyImpl
 * only holds the values, does nothing on requestPermission and unwraps to null. Every public
 * method forwards to the implementation fixed at construction.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public final class InputContentCompat {

    private final InputContentApi impl;

    /**
     * Used only by wrap, which supplies an implementation that is already built.
     */
    private InputContentCompat(@NonNull InputContentApi impl) {
        this.impl = impl;
    }

    public InputContentCompat(@NonNull Uri contentUri,
                              @NonNull ClipDescription description, @Nullable Uri linkUri) {
        // The platform class exists from API 25 (N_MR1), so older devices get the fallback that
        // holds plain fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            impl = new Api25Impl(contentUri, description, linkUri);
        } else {
            impl = new LegacyImpl(contentUri, description, linkUri);
        }
    }

    @NonNull
    public Uri getContentUri() {
        return impl.getContentUri();
    }

    @NonNull
    public ClipDescription getDescription2() {
        return impl.getDescription();
    }

    @Nullable
    public Uri getLinkUri() {
        return impl.getLinkUri();
    }

    public void requestPermission() {
        impl.requestPermission();
    }

    @Nullable
    public Object unwrap() {
        return impl.unwrap();
    }

    /**
     * Returns null for null input and on every device below API 25. A non-null argument that is
     * not an InputContentInfo fails with ClassCastException inside Api25Impl.
     */
    @Nullable
    public static InputContentCompat wrap(@Nullable Object inputContentInfo) {
        if (inputContentInfo == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return new InputContentCompat(new Api25Impl(inputContentInfo));
        }
        return null;
    }

    /**
     * Shared contract of the two implementations; the annotations mark which values may be null.
     */
    private interface InputContentApi {
        @NonNull
        Uri getContentUri();

        @NonNull
        ClipDescription getDescription();

        @Nullable
        Uri getLinkUri();

        void requestPermission();

        @Nullable
        Object unwrap();
    }

    @RequiresApi(25)
    private static final class Api25Impl implements InputContentApi {

        @NonNull
        final InputContentInfo info;

        Api25Impl(@NonNull Uri contentUri, @NonNull ClipDescription description,
                  @Nullable Uri linkUri) {
            info = new InputContentInfo(contentUri, description, linkUri);
        }

        /**
         * Cast without a check; wrap reaches this only on API 25 and above.
         */
        Api25Impl(@NonNull Object inputContentInfo) {
            info = (InputContentInfo) inputContentInfo;
        }

        @NonNull
        @Override
        public Uri getContentUri() {
            return info.getContentUri();
        }

        @NonNull
        @Override
        public ClipDescription getDescription() {
            return info.getDescription();
        }

        @Nullable
        @Override
        public Uri getLinkUri() {
            return info.getLinkUri();
        }

        /**
         * Delegates to the platform object, which requests temporary read access to the content
         * URI.
         */
        @Override
        public void requestPermission() {
            info.requestPermission();
        }

        /**
         * Returns the wrapped platform object itself, so wrap(x).unwrap() gives back x.
         */
        @NonNull
        @Override
        public Object unwrap() {
            return info;
        }
    }

    /**
     * Holds the three values as given, with no extra checks.
     */
    private static final class LegacyImpl implements InputContentApi {

        @NonNull
        private final Uri contentUri;
        @NonNull
        private final ClipDescription description;
        @Nullable
        private final Uri linkUri;

        LegacyImpl(@NonNull Uri contentUri, @NonNull ClipDescription description,
                   @Nullable Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @NonNull
        @Override
        public Uri getContentUri() {
            return contentUri;
        }

        @NonNull
        @Override
        public ClipDescription getDescription() {
            return description;
        }

        @Nullable
        @Override
        public Uri getLinkUri() {
            return linkUri;
        }

        /**
         * Does nothing on this path.
         */
        @Override
        public void requestPermission() {
        }

        /**
         * Always null, matching wrap's null result below API 25.
         */
        @Nullable
        @Override
        public Object unwrap() {
            return null;
        }
    }
}
