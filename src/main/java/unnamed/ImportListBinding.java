/*
 * View binding for an import list screen: bind takes an inflated layout root, looks up seventeen
 * required child views by resource id and, only when every one is found, wraps them in an
 * immutable holder. The lookups run one after another in nested checks that share a single id
 * variable, so the first missing view stops the chain and is named in a NullPointerException. The
 * state_view child is wrapped by NetworkErrorBinding, giving callers a nested binding instead of a
 * raw view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bd.librag.R;

import mitara.widget.SearchBarCompat;

/**
 * Instances come only from bind, since the constructor is private; every field is final and set
 * once.
 */
public final class ImportListBinding {
    /**
     * The layout root passed to bind, cast to ConstraintLayout; it is private while every child
     * field is public.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView closeButton;
    /**
     * bottomContainer, bottomSelect and bottomTitle come from the fake_notes_bottom_* ids, so
     * their names differ from the layout ids.
     */
    @NonNull
    public final ConstraintLayout bottomContainer;
    @NonNull
    public final TextView bottomSelect;
    @NonNull
    public final TextView bottomTitle;
    /**
     * topContainer, topSelect and topTitle come from the fake_notes_top_* ids.
     */
    @NonNull
    public final ConstraintLayout topContainer;
    @NonNull
    public final TextView topSelect;
    @NonNull
    public final TextView topTitle;
    @NonNull
    public final TextView folderSelectText;
    @NonNull
    public final TextView folderTitle;
    @NonNull
    public final ConstraintLayout folderTitleContainer;
    /**
     * Looked up under R.id.import_btn; its container under R.id.import_btn_container.
     */
    @NonNull
    public final TextView importButton;
    @NonNull
    public final ConstraintLayout importButtonContainer;
    /**
     * Comes from R.id.import_search and is typed as the SearchBarCompat widget.
     */
    @NonNull
    public final SearchBarCompat importSearch;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * A nested binding over the R.id.state_view child, not the view itself; bind builds it before
     * the last two lookups.
     */
    @NonNull
    public final NetworkErrorBinding stateView;
    @NonNull
    public final TextView title;
    @NonNull
    public final ConstraintLayout titleContainer;

    private ImportListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
                              @NonNull ConstraintLayout bottomContainer, @NonNull TextView bottomSelect,
                              @NonNull TextView bottomTitle, @NonNull ConstraintLayout topContainer,
                              @NonNull TextView topSelect, @NonNull TextView topTitle,
                              @NonNull TextView folderSelectText, @NonNull TextView folderTitle,
                              @NonNull ConstraintLayout folderTitleContainer, @NonNull TextView importButton,
                              @NonNull ConstraintLayout importButtonContainer,
                              @NonNull SearchBarCompat importSearch, @NonNull RecyclerView recyclerView,
                              @NonNull NetworkErrorBinding stateView, @NonNull TextView title,
                              @NonNull ConstraintLayout titleContainer) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.bottomContainer = bottomContainer;
        this.bottomSelect = bottomSelect;
        this.bottomTitle = bottomTitle;
        this.topContainer = topContainer;
        this.topSelect = topSelect;
        this.topTitle = topTitle;
        this.folderSelectText = folderSelectText;
        this.folderTitle = folderTitle;
        this.folderTitleContainer = folderTitleContainer;
        this.importButton = importButton;
        this.importButtonContainer = importButtonContainer;
        this.importSearch = importSearch;
        this.recyclerView = recyclerView;
        this.stateView = stateView;
        this.title = title;
        this.titleContainer = titleContainer;
    }

    /**
     * The nested checks run in a fixed order from close to title_container; a null at any step
     * skips all later lookups and falls through to the throw below. For example, if import_btn is
     * absent, the lookups succeed up to folder_title_container, import_btn returns null, id still
     * holds R.id.import_btn, and the exception names that resource. If several views are absent,
     * only the first one in this order is reported.
     */
    @NonNull
    public static ImportListBinding bind(@NonNull View rootView) {

        // id is updated before every lookup so that, when the chain breaks, it holds the id of the
        // view that was not found.
        int id = R.id.close;
        ImageView closeButton = ChildViewFinder.findViewByIdRecursive(rootView, id);
        if (closeButton != null) {
            id = R.id.fake_notes_bottom_container;
            ConstraintLayout bottomContainer = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (bottomContainer != null) {
                id = R.id.fake_notes_bottom_select;
                TextView bottomSelect = ChildViewFinder.findViewByIdRecursive(rootView, id);
                if (bottomSelect != null) {
                    id = R.id.fake_notes_bottom_title;
                    TextView bottomTitle = ChildViewFinder.findViewByIdRecursive(rootView, id);
                    if (bottomTitle != null) {
                        id = R.id.fake_notes_top_container;
                        ConstraintLayout topContainer = ChildViewFinder.findViewByIdRecursive(rootView, id);
                        if (topContainer != null) {
                            id = R.id.fake_notes_top_select;
                            TextView topSelect = ChildViewFinder.findViewByIdRecursive(rootView, id);
                            if (topSelect != null) {
                                id = R.id.fake_notes_top_title;
                                TextView topTitle = ChildViewFinder.findViewByIdRecursive(rootView, id);
                                if (topTitle != null) {
                                    id = R.id.folder_select_text;
                                    TextView folderSelectText = ChildViewFinder.findViewByIdRecursive(rootView, id);
                                    if (folderSelectText != null) {
                                        id = R.id.folder_title;
                                        TextView folderTitle = ChildViewFinder.findViewByIdRecursive(rootView, id);
                                        if (folderTitle != null) {
                                            id = R.id.folder_title_container;
                                            ConstraintLayout folderTitleContainer = ChildViewFinder.findViewByIdRecursive(rootView, id);
                                            if (folderTitleContainer != null) {
                                                id = R.id.import_btn;
                                                TextView importButton = ChildViewFinder.findViewByIdRecursive(rootView, id);
                                                if (importButton != null) {
                                                    id = R.id.import_btn_container;
                                                    ConstraintLayout importButtonContainer = ChildViewFinder.findViewByIdRecursive(rootView, id);
                                                    if (importButtonContainer != null) {
                                                        id = R.id.import_search;
                                                        SearchBarCompat importSearch = ChildViewFinder.findViewByIdRecursive(rootView, id);
                                                        if (importSearch != null) {
                                                            id = R.id.recycler_view;
                                                            RecyclerView recyclerView = ChildViewFinder.findViewByIdRecursive(rootView, id);
                                                            if (recyclerView != null) {
                                                                id = R.id.state_view;
                                                                // Looked up as a plain View because the binding
                                                                // keeps a NetworkErrorBinding over it rather than
                                                                // the view.
                                                                View stateView = ChildViewFinder.findViewByIdRecursive(rootView, id);
                                                                if (stateView != null) {
                                                                    // Runs before title and title_container are looked
                                                                    // up, so NetworkErrorBinding.bind is called even
                                                                    // when one of those later views is missing and the
                                                                    // method then throws.
                                                                    NetworkErrorBinding stateBinding = NetworkErrorBinding.bind(stateView);
                                                                    id = R.id.title;
                                                                    TextView title = ChildViewFinder.findViewByIdRecursive(rootView, id);
                                                                    if (title != null) {
                                                                        id = R.id.title_container;
                                                                        ConstraintLayout titleContainer = ChildViewFinder.findViewByIdRecursive(rootView, id);
                                                                        if (titleContainer != null) {
                                                                            // Casts the root to ConstraintLayout, so a root of
                                                                            // any other type fails here with a
                                                                            // ClassCastException after all children were found.
                                                                            return new ImportListBinding((ConstraintLayout) rootView, closeButton,
                                                                                    bottomContainer, bottomSelect, bottomTitle, topContainer, topSelect,
                                                                                    topTitle, folderSelectText, folderTitle, folderTitleContainer,
                                                                                    importButton, importButtonContainer, importSearch, recyclerView,
                                                                                    stateBinding, title, titleContainer);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName gives the full
        // package:type/entry name for the id held in id.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals a layout that lacks a required view, rather than returning a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
