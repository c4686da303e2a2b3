/*
 * Binds the fragment_knowledge layout: it inflates the layout or takes an existing root, finds
 * four required child views by id and keeps them as public fields. The state view and title bar
 * are wrapped in their own bindings. A missing view makes bind throw instead of returning a
 * partial binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bd.librag.R;

public final class FragmentKnowledgeBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final NetworkErrorBinding stateView;

    @NonNull
    public final TitleBarBinding titleBar;

    private FragmentKnowledgeBinding(@NonNull CoordinatorLayout rootView,
                                     @NonNull RecyclerView recyclerView,
                                     @NonNull LinearLayout rootLayout,
                                     @NonNull NetworkErrorBinding stateView,
                                     @NonNull TitleBarBinding titleBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.stateView = stateView;
        this.titleBar = titleBar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root takes no layout params from a container.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static FragmentKnowledgeBinding inflateInto(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflating without attaching, then adding the root, lets bind work on the layout root
        // rather than the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_knowledge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKnowledgeBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when one fails it still holds the first missing view's
        // id and the exception names that view. Later views are not searched.
        int id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ChildViewFinder.findViewByIdRecursive(rootView, id);
        if (recyclerView != null) {
            id = R.id.root_layout;
            LinearLayout rootLayout = (LinearLayout) ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (rootLayout != null) {
                id = R.id.state_view;
                View stateViewView = ChildViewFinder.findViewByIdRecursive(rootView, id);
                if (stateViewView != null) {
                    NetworkErrorBinding stateView = NetworkErrorBinding.bind(stateViewView);

                    id = R.id.title_bar;
                    View titleBarView = ChildViewFinder.findViewByIdRecursive(rootView, id);
                    if (titleBarView != null) {
                        TitleBarBinding titleBar = TitleBarBinding.bind(titleBarView);

                        // The root must be a CoordinatorLayout, or this cast fails.
                        return new FragmentKnowledgeBinding((CoordinatorLayout) rootView,
                                recyclerView, rootLayout, stateView, titleBar);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
