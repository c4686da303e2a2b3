/*
 * Binds a layout whose root is itself a TextView, which is exposed as both rootView and textView.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TextViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView textView;

    private TextViewBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    public TextView getRootView() {
        return this.rootView;
    }

    @NonNull
    public static TextViewBinding bind(@NonNull View rootView) {
        // Null is checked explicitly despite the annotation; a root that is not a TextView fails
        // the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView textView = (TextView) rootView;
        return new TextViewBinding((TextView) rootView, textView);
    }
}
