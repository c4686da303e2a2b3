/*
 * View binding for a note list row: it inflates the row layout or wraps an existing view, then
 * finds the checkbox, icon and text children by id. inflate always hands off to bind. bind either
 * returns a binding whose fields are all non-null or throws, and the root view also serves as the
 * container field.
 */
package unnamed;

import com.bd.librag.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;


public final class NoteItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    @NonNull
    public final ConstraintLayout container;

    private NoteItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
                            @NonNull ImageView icon, @NonNull TextView text,
                            @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.icon = icon;
        this.text = text;
        this.container = container;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Inflating with attach false returns the row itself rather than the parent, which bind
        // needs as its root. Adding the row by hand afterwards means parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.import_list_note_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoteItemBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it holds the first required id
        // that was not found, and the error below names that view.
        missingId:
        {
            id = R.id.note_item_cb;
            CheckBox checkBox = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.note_item_icon;
            ImageView icon = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.note_item_text;
            TextView text = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The root doubles as the container, so a root that is not a ConstraintLayout fails
            // here with ClassCastException instead of the missing-view error.
            ConstraintLayout container = (ConstraintLayout) rootView;

            return new NoteItemBinding((ConstraintLayout) rootView, checkBox, icon, text,
                    container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
