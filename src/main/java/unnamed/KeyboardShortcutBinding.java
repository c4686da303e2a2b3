package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bd.librag.R;

public final class KeyboardShortcutBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView name;

    private KeyboardShortcutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView,
            @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.icon = imageView;
        this.description = textView;
        this.name = textView2;
    }

    @NonNull
    public static KeyboardShortcutBinding bind(@NonNull View view) {
        TextView textViewFindViewByIdRecursive;
        TextView textViewFindViewByIdRecursive2;
        int i = R.id.icon;
        ImageView imageViewFindViewByIdRecursive2 = ChildViewFinder.findViewByIdRecursive(view, i);
        // Views are looked up in a fixed order and the && short-circuits. i holds the ID of the
        // lookup that failed, so the exception names the first missing view.
        if (imageViewFindViewByIdRecursive2 != null && (textViewFindViewByIdRecursive = ChildViewFinder.findViewByIdRecursive(view, (i = R.id.kb_desc))) != null && (textViewFindViewByIdRecursive2 = ChildViewFinder.findViewByIdRecursive(view, (i = R.id.kb_name))) != null) {
            return new KeyboardShortcutBinding((ConstraintLayout) view, imageViewFindViewByIdRecursive2, textViewFindViewByIdRecursive, textViewFindViewByIdRecursive2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
