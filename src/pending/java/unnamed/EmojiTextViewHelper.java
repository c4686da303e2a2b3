/*
 * Keeps a TextView's input filters and transformation method in line with an emoji on/off flag.
 * The public class forwards every call to one helper chosen at construction. EnabledEmojiHelper
 * edits the view directly, adding or removing the EmojiSpanHelper filter and wrapping or
 * unwrapping EmojiTransformationMethod. EmojiDelegateHelper passes inputs through untouched until
 * EmojiCompat is configured, then forwards to an inner EnabledEmojiHelper. A new helper starts
 * enabled, and EnabledEmojiHelper.setEnabled rewrites the view's transformation and then its
 * filters.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.emoji2.text.EmojiCompat;

public final class EmojiTextViewHelper {
    private final EmojiHelperBase helper;

    public EmojiTextViewHelper(@NonNull TextView textView, boolean z) {
        ArgumentChecks.checkNotNull(textView, "textView cannot be null");
        // false picks the helper that waits for EmojiCompat to be configured; true picks the one
        // that edits the view immediately.
        if (!z) {
            this.helper = new EmojiDelegateHelper(textView);
        } else {
            this.helper = new EnabledEmojiHelper(textView);
        }
    }

    @NonNull
    public InputFilter[] filterInputs(@NonNull InputFilter[] inputFilterArr) {
        return this.helper.filterInputs(inputFilterArr);
    }

    public boolean isEnabled() {
        return this.helper.isEnabled();
    }

    public void syncTransformation(boolean z) {
        this.helper.syncTransformation(z);
    }

    public void setEnabled(boolean z) {
        this.helper.setEnabled(z);
    }

    @Nullable
    public TransformationMethod wrapTransformation(@Nullable TransformationMethod transformationMethod) {
        return this.helper.wrapTransformation(transformationMethod);
    }

    /**
     * Each method here throws NullPointerException; both subclasses override all five.
     */
    static class EmojiHelperBase {
        EmojiHelperBase() {
        }

        @NonNull
        InputFilter[] filterInputs(@NonNull InputFilter[] inputFilterArr) {
            throw null;
        }

        public boolean isEnabled() {
            throw null;
        }

        void setEnabled(boolean z) {
            throw null;
        }

        void syncTransformation(boolean z) {
            throw null;
        }

        @Nullable
        TransformationMethod wrapTransformation(@Nullable TransformationMethod transformationMethod) {
            throw null;
        }
    }

    @RequiresApi(19)
    private static class EnabledEmojiHelper extends EmojiHelperBase {
        private final EmojiSpanHelper emojiFilter;
        private boolean filtersEnabled;
        private final TextView textView;

        EnabledEmojiHelper(TextView textView2) {
            this.textView = textView2;
            this.filtersEnabled = true;
            this.emojiFilter = new EmojiSpanHelper(textView2);
        }

        @NonNull
        private InputFilter[] addEmojiFilter(@NonNull InputFilter[] inputFilterArr) {
            int length = inputFilterArr.length;
            for (int i = 0; i < length; i++) {
                // Identity check against this helper's own filter, so repeated filterInputs calls
                // never stack copies: [a, b] becomes [a, b, emoji] once and then stays the same.
                if (inputFilterArr[i] == this.emojiFilter) {
                    return inputFilterArr;
                }
            }
            InputFilter[] inputFilterArr2 = new InputFilter[(inputFilterArr.length + 1)];
            System.arraycopy(inputFilterArr, 0, inputFilterArr2, 0, length);
            inputFilterArr2[length] = this.emojiFilter;
            return inputFilterArr2;
        }

        private SparseArray<InputFilter> findEmojiFilters(@NonNull InputFilter[] inputFilterArr) {
            SparseArray<InputFilter> sparseArray = new SparseArray<>(1);
            for (int i = 0; i < inputFilterArr.length; i++) {
                InputFilter inputFilter = inputFilterArr[i];
                // Matches any EmojiSpanHelper, not only this helper's own, keyed by its array
                // index.
                if (inputFilter instanceof EmojiSpanHelper) {
                    sparseArray.put(i, inputFilter);
                }
            }
            return sparseArray;
        }

        @NonNull
        private InputFilter[] removeEmojiFilters(@NonNull InputFilter[] inputFilterArr) {
            SparseArray<InputFilter> findEmojiFilters = findEmojiFilters(inputFilterArr);
            if (findEmojiFilters.size() == 0) {
                return inputFilterArr;
            }
            int length = inputFilterArr.length;
            // Keeps each entry whose index is not in the sparse array: [a, E1, b, E2] gives a
            // length of 4 - 2 = 2 and the result [a, b]. With no matches the same array is
            // returned, not a copy.
            InputFilter[] inputFilterArr2 = new InputFilter[(inputFilterArr.length - findEmojiFilters.size())];
            int i = 0;
            for (int i2 = 0; i2 < length; i2++) {
                if (findEmojiFilters.indexOfKey(i2) < 0) {
                    inputFilterArr2[i] = inputFilterArr[i2];
                    i++;
                }
            }
            return inputFilterArr2;
        }

        @Nullable
        private TransformationMethod unwrapTransformation(@Nullable TransformationMethod transformationMethod) {
            // Only one layer is removed; the inner method is returned as it is.
            return transformationMethod instanceof EmojiTransformationMethod ? ((EmojiTransformationMethod) transformationMethod).getWrapped() : transformationMethod;
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY)
        void setEnabledFlag(boolean z) {
            this.filtersEnabled = z;
        }

        @Override
        @NonNull
        InputFilter[] filterInputs(@NonNull InputFilter[] inputFilterArr) {
            if (!this.filtersEnabled) {
                return removeEmojiFilters(inputFilterArr);
            }
            return addEmojiFilter(inputFilterArr);
        }

        @Override
        public boolean isEnabled() {
            return this.filtersEnabled;
        }

        @Override
        void syncTransformation(boolean z) {
            // With false the current transformation is left in place.
            if (z) {
                applyTransformation();
            }
        }

        @Override
        void setEnabled(boolean z) {
            this.filtersEnabled = z;
            // Transformation first, then filters; both read filtersEnabled, so the flag has to be
            // set before either runs.
            applyTransformation();
            applyFilters();
        }

        @Override
        @Nullable
        TransformationMethod wrapTransformation(@Nullable TransformationMethod transformationMethod) {
            if (this.filtersEnabled) {
                return wrapEmojiTransformation(transformationMethod);
            }
            return unwrapTransformation(transformationMethod);
        }

        void applyTransformation() {
            // Reads the view's current method and writes back its wrapped or unwrapped form; since
            // already-wrapped methods are not wrapped again, repeated calls leave it unchanged.
            this.textView.setTransformationMethod(wrapTransformation(this.textView.getTransformationMethod()));
        }

        private void applyFilters() {
            this.textView.setFilters(filterInputs(this.textView.getFilters()));
        }

        @NonNull
        private TransformationMethod wrapEmojiTransformation(@Nullable TransformationMethod transformationMethod) {
            // Password and already-wrapped methods are returned unchanged; anything else, null
            // included, gets a new EmojiTransformationMethod around it.
            return ((transformationMethod instanceof EmojiTransformationMethod) || (transformationMethod instanceof PasswordTransformationMethod)) ? transformationMethod : new EmojiTransformationMethod(transformationMethod);
        }
    }

    // Passes input through unchanged until EmojiCompat is configured.
    @RequiresApi(19)
    private static class EmojiDelegateHelper extends EmojiHelperBase {
        private final EnabledEmojiHelper enabledHelper;

        EmojiDelegateHelper(TextView textView) {
            this.enabledHelper = new EnabledEmojiHelper(textView);
        }

        private boolean isEmojiNotLoaded() {
            return !EmojiCompat.isConfigured();
        }

        @Override
        @NonNull
        InputFilter[] filterInputs(@NonNull InputFilter[] inputFilterArr) {
            // While EmojiCompat is unconfigured the array comes back untouched, any emoji filters
            // included.
            if (isEmojiNotLoaded()) {
                return inputFilterArr;
            }
            return this.enabledHelper.filterInputs(inputFilterArr);
        }

        @Override
        public boolean isEnabled() {
            // Reports the stored flag even before EmojiCompat is configured.
            return this.enabledHelper.isEnabled();
        }

        @Override
        void syncTransformation(boolean z) {
            if (!isEmojiNotLoaded()) {
                this.enabledHelper.syncTransformation(z);
            }
        }

        @Override
        void setEnabled(boolean z) {
            if (isEmojiNotLoaded()) {
                // Before configuration only the flag is stored and the view is left alone; later
                // calls such as filterInputs act on it once EmojiCompat is ready.
                this.enabledHelper.setEnabledFlag(z);
            } else {
                this.enabledHelper.setEnabled(z);
            }
        }

        @Override
        @Nullable
        TransformationMethod wrapTransformation(@Nullable TransformationMethod transformationMethod) {
            if (isEmojiNotLoaded()) {
                return transformationMethod;
            }
            return this.enabledHelper.wrapTransformation(transformationMethod);
        }
    }
}
