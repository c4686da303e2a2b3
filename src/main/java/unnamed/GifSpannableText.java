/*
 * Spannable text that serves as a Drawable.Callback: each drawable invalidation redraws the host
 * view, and finalization stops the GIF drawable if one is set.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;

import pl.droidsonroids.gif.GifDrawable;

public class GifSpannableText extends SpannableStringBuilder implements Drawable.Callback {

    private final View view;
    private GifDrawable gifDrawable;

    public GifSpannableText(CharSequence text, View view) {
        super(text);
        this.view = view;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        view.invalidate();
    }

    /**
     * Scheduling requests are ignored, so frames reach the screen only through invalidateDrawable.
     */
    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
    }
}
