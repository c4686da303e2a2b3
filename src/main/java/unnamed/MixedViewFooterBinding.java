/*
 * Wraps the root view of the mixed_view_footer layout, created either by inflating the layout or
 * by binding an existing view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitara.notes.base.R;

/**
 * View binding for the mixed_view_footer layout.
 */
public final class MixedViewFooterBinding {

    @NonNull
    private final View rootView;

    private MixedViewFooterBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MixedViewFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false lets the parent supply layout params without attaching, then
        // addView attaches explicitly; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.mixed_view_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MixedViewFooterBinding bind(@NonNull View view) {
        // Rejects null with a named NullPointerException despite the annotation.
        if (view == null)
            throw new NullPointerException("rootView");
        return new MixedViewFooterBinding(view);
    }

}
