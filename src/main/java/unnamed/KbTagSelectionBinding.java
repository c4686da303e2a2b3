/*
 * Holds typed references to the views of the item_kb_tag_selection layout: a ConstraintLayout
 * root, a check icon and a name label. inflate builds the layout and passes its root to bind. bind
 * looks up both children and throws, naming the resource of the first child not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bd.librag.R;

/**
 * A view binding class for the {@code item_kb_tag_selection.xml} layout.
 */
public final class KbTagSelectionBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView checkedIcon;

    @NonNull
    public final TextView nameTag;

    private KbTagSelectionBinding(@NonNull final ConstraintLayout rootView,
                                  @NonNull final ImageView checkedIcon, @NonNull final TextView nameTag) {
        this.rootView = rootView;
        this.checkedIcon = checkedIcon;
        this.nameTag = nameTag;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static KbTagSelectionBinding bind(@NonNull final View rootView) {
        // id is set before each lookup, so after a break it names the view that was missing; the
        // labelled block lets both failures share one throw.
        int id;
        missingId:
        {
            id = R.id.checked;
            final ImageView checkedIcon = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (checkedIcon == null) {
                break missingId;
            }

            id = R.id.name_kb_tag;
            final TextView nameTag = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (nameTag == null) {
                break missingId;
            }

            // The cast requires the given root to be a ConstraintLayout; any other view type
            // throws ClassCastException.
            return new KbTagSelectionBinding((ConstraintLayout) rootView, checkedIcon, nameTag);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static KbTagSelectionBinding inflate(@NonNull final LayoutInflater inflater,
                                                @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated without attaching, so the parent still supplies layout params; the view is
        // added separately below only when requested.
        final View root =
                inflater.inflate(R.layout.item_kb_tag_selection, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
