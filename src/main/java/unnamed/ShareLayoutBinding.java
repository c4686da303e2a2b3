/*
 * View binding for the share panel layout that wraps a root view the caller has already inflated.
 * bind resolves the close button, container, recycler list, two text views and title container by
 * id. It returns a binding whose final fields are all non-null, or throws if any of them is
 * absent. The root itself is exposed as a ConstraintLayout through getRoot.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bd.librag.R;

public final class ShareLayoutBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView shareRecycle;

    @NonNull
    public final TextView shareTitleText;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout titleContainer;

    private ShareLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
                               @NonNull LinearLayout container, @NonNull RecyclerView shareRecycle,
                               @NonNull TextView shareTitleText, @NonNull TextView title,
                               @NonNull ConstraintLayout titleContainer) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.container = container;
        this.shareRecycle = shareRecycle;
        this.shareTitleText = shareTitleText;
        this.title = title;
        this.titleContainer = titleContainer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and id always holds the one being tried. When a check
        // breaks out of this block, the error below names the first missing view, and the views
        // after it are never looked up.
        missingId: {
            id = R.id.close;
            // Lookups go through ChildViewFinder.findViewByIdRecursive; a null result for any of the
            // six required views aborts the whole bind.
            ImageView closeButton = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.share_recycle;
            RecyclerView shareRecycle = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (shareRecycle == null) {
                break missingId;
            }

            id = R.id.share_title_text;
            TextView shareTitleText = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (shareTitleText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_container;
            ConstraintLayout titleContainer = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            // rootView is cast here, so a root that is not a ConstraintLayout throws
            // ClassCastException even when every child was found.
            return new ShareLayoutBinding((ConstraintLayout) rootView, closeButton, container,
                    shareRecycle, shareTitleText, title, titleContainer);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message; a
        // missing title view, for example, gives a name ending in id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
