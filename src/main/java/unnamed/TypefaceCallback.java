/*
 * Relays font loading results to an ApplyCallback: a retrieved font is passed on, and on failure
 * the fallback typeface given at construction is passed instead. After cancel(), neither result
 * reaches the callback.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.annotation.RestrictTo;

/**
 * Callback to wrap associated typeface.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class TypefaceCallback extends com.google.android.material.resources.TextAppearanceFontCallback {

    public interface ApplyCallback {
        void apply(Typeface typeface);
    }

    private final Typeface typeface;
    private final ApplyCallback callback;
    private boolean cancelled;

    public TypefaceCallback(ApplyCallback callback, Typeface typeface) {
        this.typeface = typeface;
        this.callback = callback;
    }

    private void applyFont(Typeface typeface) {
        // Checked at delivery time, so cancel() also stops a result that arrives later from a
        // retrieval that has already started.
        if (!cancelled) {
            callback.apply(typeface);
        }
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        applyFont(this.typeface);
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fromCache) {
        applyFont(typeface);
    }

    /**
     * Cancel the applying callback.
     */
    public void cancel() {
        cancelled = true;
    }
}
