/*
 * Holds typed references to the views of the plaza_list_item layout, whose root is a
 * ConstraintLayout. inflate creates the layout and passes it to bind, which looks up each child by
 * ID in a fixed order. The binding is built only when every lookup succeeds; otherwise bind throws
 * NullPointerException naming the first missing ID. The content field is the root itself, not a
 * separate child.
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

public final class PlazaListItemBinding {

    /**
     * Exposed only through getRoot, and the same object as content.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final TextView author;
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView favorite;
    @NonNull
    public final ImageView icon;
    /**
     * Not looked up by ID: bind sets it to the root view cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final TextView tag;
    @NonNull
    public final TextView talkCount;
    @NonNull
    public final ImageView talkIcon;
    @NonNull
    public final TextView title;

    private PlazaListItemBinding(@NonNull ConstraintLayout root, @NonNull TextView author,
                                 @NonNull TextView description, @NonNull ImageView favorite,
                                 @NonNull ImageView icon, @NonNull ConstraintLayout content,
                                 @NonNull TextView tag, @NonNull TextView talkCount,
                                 @NonNull ImageView talkIcon, @NonNull TextView title) {
        this.root = root;
        this.author = author;
        this.description = description;
        this.favorite = favorite;
        this.icon = icon;
        this.content = content;
        this.tag = tag;
        this.talkCount = talkCount;
        this.talkIcon = talkIcon;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PlazaListItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false, so the parent only supplies layout parameters;
        // attaching happens afterwards through addView. Passing true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.plaza_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlazaListItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id before searching. A break out of this labeled block therefore
        // leaves id set to the view that was not found, and the code after the block can name it.
        missingId: {
            id = R.id.plaza_author;
            // Lookups run in a fixed order: if both plaza_author and plaza_title are missing, only
            // plaza_author is reported.
            TextView author = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.plaza_des;
            TextView description = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.plaza_favorite;
            ImageView favorite = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (favorite == null) {
                break missingId;
            }

            id = R.id.plaza_icon;
            ImageView icon = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // A cast cannot yield null, so no check follows. A root that is not a ConstraintLayout
            // fails here with ClassCastException rather than with the missing-ID message.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = R.id.plaza_tag;
            TextView tag = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (tag == null) {
                break missingId;
            }

            id = R.id.plaza_talk_count;
            TextView talkCount = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (talkCount == null) {
                break missingId;
            }

            id = R.id.plaza_talk_icon;
            ImageView talkIcon = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (talkIcon == null) {
                break missingId;
            }

            id = R.id.plaza_title;
            TextView title = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root and content arguments are the same object.
            return new PlazaListItemBinding((ConstraintLayout) rootView, author, description,
                    favorite, icon, content, tag, talkCount, talkIcon, title);
        }
        // getResourceName returns the full package:type/entry name of the missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
