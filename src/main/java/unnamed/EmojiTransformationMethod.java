/*
 * Wraps another TransformationMethod so the text it produces is also run through EmojiCompat once
 * emoji data has loaded. getTransformation delegates to the wrapped method first, if there is one,
 * and then processes its result. Focus changes are only forwarded to the wrapped method.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.emoji2.text.EmojiCompat;

/**
 * A transformation method, which replaces a char sequences with spannable strings embedded with
 * {@link EmojiSpan}s.
 *
 */
@RequiresApi(19)
@RestrictTo(RestrictTo.Scope.LIBRARY)
class EmojiTransformationMethod implements TransformationMethod {

    /**
     * May be null, in which case text reaches emoji processing unchanged.
     */
    @Nullable private final TransformationMethod wrapped;

    /**
     * Sets the wrapped transformation method and enables emoji replacement
     */
    EmojiTransformationMethod(@Nullable TransformationMethod transformationMethod) {
        this.wrapped = transformationMethod;
    }

    @Nullable
    public TransformationMethod getWrapped() {
        return wrapped;
    }

    @Override
    public CharSequence getTransformation(@Nullable CharSequence sequence,
                                          @NonNull View view) {
        // In a layout editor preview the text is returned as given, which skips both the wrapped
        // method and EmojiCompat.
        if (view.isInEditMode()) {
            return sequence;
        }
        CharSequence returnSequence;
        if (wrapped != null) {
            returnSequence = wrapped.getTransformation(sequence, view);
        } else {
            returnSequence = sequence;
        }
        if (returnSequence != null) {
            // process is called only when loading has succeeded; while loading, or after a
            // failure, the sequence is returned without emoji replacement.
            if (EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                returnSequence = EmojiCompat.get().process(returnSequence);
            }

            return returnSequence;
        }

        // A null from the wrapped method, or null input with no wrapper, stays null.
        return null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sequence, boolean focused, int direction,
                               Rect previouslyFocusedRect) {
        if (wrapped != null) {
            wrapped.onFocusChanged(view, sequence, focused, direction, previouslyFocusedRect);
        }
    }
}
