/*
 * Holds typed references to the views of R.layout.fragment_knowledge_list. inflate builds that
 * view tree without attaching it, adds it to the parent when asked, and hands it to bind. bind
 * looks up the create button, the list, the state view and the refresh layout in that order, and
 * wraps the state view in its own NetworkErrorBinding. The root itself serves as contentLayout, so
 * the layout's root must be a ConstraintLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bd.librag.R;
import com.bd.librag.widget.swiperefresh.RecyclerRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentKnowledgeListBinding {

    /**
     * This is the same object as contentLayout. It is exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FloatingActionButton createButton;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * This is a nested binding over the state view's subtree rather than a raw view.
     */
    @NonNull
    public final NetworkErrorBinding stateView;

    @NonNull
    public final RecyclerRefreshLayout swipeRefreshLayout;

    /**
     * The constructor is private, so instances come only from bind, which has null-checked every
     * view first.
     */
    private FragmentKnowledgeListBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ConstraintLayout contentLayout,
                                         @NonNull FloatingActionButton createButton,
                                         @NonNull RecyclerView recyclerView,
                                         @NonNull NetworkErrorBinding stateView,
                                         @NonNull RecyclerRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.createButton = createButton;
        this.recyclerView = recyclerView;
        this.stateView = stateView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentKnowledgeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentKnowledgeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then adding the view by hand makes inflate return
        // the layout's own root rather than the parent. bind relies on that for its cast.
        View root = inflater.inflate(R.layout.fragment_knowledge_list, parent, false);
        // Passing true here requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKnowledgeListBinding bind(@NonNull View rootView) {
        // The root is cast first, so a layout whose root is not a ConstraintLayout fails with
        // ClassCastException before any child lookup.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        // id is updated before each lookup so that it still names the missing view when a lookup
        // returns null. For example, if recycler_view is absent, id stays R.id.recycler_view and
        // the exception reports that resource name.
        int id = R.id.create_kb;
        FloatingActionButton createButton = ChildViewFinder.findViewByIdRecursive(rootView, id);
        if (createButton != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (recyclerView != null) {
                id = R.id.state_view;
                View stateView = ChildViewFinder.findViewByIdRecursive(rootView, id);
                if (stateView != null) {
                    NetworkErrorBinding binding_stateView = NetworkErrorBinding.bind(stateView);

                    id = R.id.swipeRefreshLayout;
                    RecyclerRefreshLayout swipeRefreshLayout =
                            ChildViewFinder.findViewByIdRecursive(rootView, id);
                    if (swipeRefreshLayout != null) {
                        // rootView is passed twice, filling both rootView and contentLayout with
                        // the same object.
                        return new FragmentKnowledgeListBinding((ConstraintLayout) rootView, contentLayout, createButton,
                                recyclerView, binding_stateView, swipeRefreshLayout);
                    }
                }
            }
        }
        // id holds the first view that could not be found
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
