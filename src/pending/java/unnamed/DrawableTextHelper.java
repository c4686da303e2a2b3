/*
 * Measures text with one shared TextPaint and caches the width and the ascent-based height until
 * the dirty flag is raised again. Both getters remeasure only while dirty, so a call with a
 * different text returns the old values until something marks the cache dirty. The flag is raised
 * by setDrawable with a non-null drawable, by the font callback when a font fails or arrives
 * asynchronously, and by either setter. The owner is held weakly and is told through onInvalidate
 * to redraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.lang.ref.WeakReference;

/**
 * 缓存文本宽高，只有标记为 dirty 时才会重新计算
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DrawableTextHelper {

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both outcomes mark the cache dirty and ask the owner to redraw, except that a font resolved
     * synchronously returns early and changes nothing.
     */
    private final FontCallback fontCallback = new FontCallback() {
        @Override
        public void onFontRetrievalFailed(int reason) {
            dirty = true;
            DrawableCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onInvalidate();
            }
        }

        @Override
        public void onFontRetrieved(@NonNull Typeface typeface, boolean fontResolvedSynchronously) {
            if (fontResolvedSynchronously) {
                return;
            }
            dirty = true;
            DrawableCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onInvalidate();
            }
        }
    };

    /**
     * The last measured values. height is the absolute font ascent, not the full line height.
     */
    private float width;
    private float height;

    /**
     * Starts true so that the first getter call measures.
     */
    private boolean dirty = true;

    @Nullable
    private Drawable2 drawable;
    @Nullable
    private WeakReference<DrawableCallback> callbackRef = new WeakReference<>(null);

    public interface DrawableCallback {
        void onInvalidate();

        @NonNull
        int[] getState();

        boolean onStateChange(int[] state);
    }

    public DrawableTextHelper(@Nullable DrawableCallback callback) {
        setCallback(callback);
    }

    /**
     * Refreshes both values together and clears the flag, so one getter call also refreshes the
     * value the other getter returns.
     */
    private void updateMeasurements(String text) {
        width = measureWidth(text);
        height = measureAscent(text);
        dirty = false;
    }

    private float measureAscent(@Nullable String text) {
        if (text == null) {
            return 0;
        }
        // Depends only on the font metrics, never on the characters, and ascent is negative, so an
        // ascent of -12.5 gives 12.5.
        return Math.abs(textPaint.getFontMetrics().ascent);
    }

    private float measureWidth(@Nullable CharSequence text) {
        if (text == null) {
            return 0;
        }
        return textPaint.measureText(text, 0, text.length());
    }

    /**
     * When dirty with a null text, 0 is cached and the flag is cleared, so later calls keep
     * returning 0 until the cache is marked dirty again.
     */
    public float getTextHeight(@Nullable String text) {
        if (!dirty) {
            return height;
        }
        updateMeasurements(text);
        return height;
    }

    @Nullable
    public Drawable2 getDrawable() {
        return drawable;
    }

    @NonNull
    public TextPaint getTextPaint() {
        return textPaint;
    }

    public float getTextWidth(String text) {
        if (!dirty) {
            return width;
        }
        updateMeasurements(text);
        return width;
    }

    public void setCallback(@Nullable DrawableCallback callback) {
        // Replaces the old owner, which gets no further notifications.
        callbackRef = new WeakReference<>(callback);
    }

    public void setDrawable(@Nullable Drawable2 drawable, Context context) {
        // Passing the instance already held does nothing.
        if (this.drawable != drawable) {
            this.drawable = drawable;
            if (drawable != null) {
                // Attaches to configure the paint and register fontCallback, copies the owner's
                // drawable state into the paint, then detaches and marks the cache dirty.
                drawable.attach(context, textPaint, fontCallback);
                DrawableCallback callback = callbackRef.get();
                if (callback != null) {
                    textPaint.drawableState = callback.getState();
                }
                drawable.detach(context, textPaint, fontCallback);
                dirty = true;
            }

            // Runs for null as well, so clearing the drawable still triggers a redraw even though
            // the cache is not marked dirty. The result of onStateChange is ignored.
            DrawableCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onInvalidate();
                callback.onStateChange(callback.getState());
            }
        }
    }

    /**
     * Sets the same flag that setDirtyState sets.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Does nothing when no drawable is held.
     */
    public void detachFromContext(Context context) {
        if (this.drawable != null) {
            this.drawable.detach(context, textPaint, fontCallback);
        }
    }

    public void setDirtyState(boolean dirty) {
        this.dirty = dirty;
    }
}
