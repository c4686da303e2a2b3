/*
 * View binding for a ConstraintLayout root holding an icon, a name and a description. bind looks
 * each child up in a fixed order and returns the binding only when all three are found; otherwise
 * it throws, naming the first missing ID.
 */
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

    private KeyboardShortcutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull TextView description, @NonNull TextView name) {
        this.rootView = rootView;
        this.icon = icon;
        this.description = description;
        this.name = name;
    }

    @NonNull
    public static KeyboardShortcutBinding bind(@NonNull View view) {
        TextView description;
        TextView name;
        // id starts as the icon's ID, so if the icon lookup fails the message names the icon.
        int id = R.id.icon;
        ImageView icon = ChildViewFinder.findViewByIdRecursive(view, id);
        // Views are looked up in a fixed order and the && short-circuits. id holds the ID of the
        // lookup that failed, so the exception names the first missing view.
        if (icon != null && (description = ChildViewFinder.findViewByIdRecursive(view, (id = R.id.kb_desc))) != null && (name = ChildViewFinder.findViewByIdRecursive(view, (id = R.id.kb_name))) != null) {
            // The root must itself be a ConstraintLayout, otherwise this cast throws
            // ClassCastException.
            return new KeyboardShortcutBinding((ConstraintLayout) view, icon, description, name);
        }
        // getResourceName turns the failed ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
