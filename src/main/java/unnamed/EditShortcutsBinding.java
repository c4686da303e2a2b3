/*
 * Holds typed references to the views of the activity_edit_shortcuts layout. The inflate methods
 * build the layout, optionally add it to a parent, and pass the root to bind. bind looks up each
 * required child by ID through ChildViewFinder and throws a NullPointerException naming the first
 * ID it cannot find. The state_view child is wrapped in its own NetworkErrorBinding rather than
 * kept as a raw view. Instances come only from bind, and only after every lookup has succeeded.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bd.librag.R;

public final class EditShortcutsBinding {
    @NonNull
    public final ImageView closeView;
    @NonNull
    public final RecyclerView knbList;
    @NonNull
    public final TextView okView;
    @NonNull
    public final FrameLayout ragList;
    @NonNull
    public final RecyclerView shortcutList;
    /**
     * Nested binding built from the state_view child, so its inner views are reached through this
     * object.
     */
    @NonNull
    public final NetworkErrorBinding stateView;
    @NonNull
    public final ConstraintLayout titleBar;
    @NonNull
    public final LinearLayout topContainer;
    /**
     * Exposed through getRoot; bind casts the root it is given to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private EditShortcutsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeView, @NonNull RecyclerView knbList, @NonNull TextView okView, @NonNull FrameLayout ragList, @NonNull RecyclerView shortcutList, @NonNull NetworkErrorBinding stateView, @NonNull ConstraintLayout titleBar, @NonNull LinearLayout topContainer) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.knbList = knbList;
        this.okView = okView;
        this.ragList = ragList;
        this.shortcutList = shortcutList;
        this.stateView = stateView;
        this.titleBar = titleBar;
        this.topContainer = topContainer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EditShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is not attached, and its layout params are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditShortcutsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and adds the root by hand when asked; attachToParent true with
        // a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.activity_edit_shortcuts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditShortcutsBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the exception message names the view that failed.
        // The nesting means later IDs are looked up only after earlier ones were found; if
        // knb_list is missing, for example, id still holds R.id.knb_list and the remaining lookups
        // are skipped.
        int id = R.id.close;
        ImageView closeView = ChildViewFinder.findViewByIdRecursive(rootView, id);
        if (closeView != null) {
            id = R.id.knb_list;
            RecyclerView knbList = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (knbList != null) {
                id = R.id.ok;
                TextView okView = ChildViewFinder.findViewByIdRecursive(rootView, id);
                if (okView != null) {
                    id = R.id.rag_list;
                    FrameLayout ragList = ChildViewFinder.findViewByIdRecursive(rootView, id);
                    if (ragList != null) {
                        id = R.id.shortcut_list;
                        RecyclerView shortcutList = ChildViewFinder.findViewByIdRecursive(rootView, id);
                        if (shortcutList != null) {
                            id = R.id.state_view;
                            // state_view only has to be some View; its own children are resolved
                            // by NetworkErrorBinding.bind.
                            View stateView = ChildViewFinder.findViewByIdRecursive(rootView, id);
                            if (stateView != null) {
                                NetworkErrorBinding bind = NetworkErrorBinding.bind(stateView);
                                id = R.id.title_bar;
                                ConstraintLayout titleBar = ChildViewFinder.findViewByIdRecursive(rootView, id);
                                if (titleBar != null) {
                                    id = R.id.top_container;
                                    LinearLayout topContainer = ChildViewFinder.findViewByIdRecursive(rootView, id);
                                    if (topContainer != null) {
                                        // The root is cast to ConstraintLayout, so passing a root
                                        // of another type throws ClassCastException.
                                        return new EditShortcutsBinding((ConstraintLayout) rootView, closeView, knbList, okView, ragList, shortcutList, bind, titleBar, topContainer);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the int ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
