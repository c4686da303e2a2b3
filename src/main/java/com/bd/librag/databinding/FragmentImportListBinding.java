/*
 * Binds the views of an import list layout: a title bar with a close icon, a search bar, a
 * RecyclerView, an included state section, top and bottom rows with title and select texts, a
 * folder row, and an import button in its container. bind looks up every child under an already
 * inflated root in a fixed order. It wraps the included state view in its own StateViewBinding and
 * hands everything to the private constructor. If any lookup returns null, bind stops at that view
 * and throws a NullPointerException carrying the resource name of its id.
 */
package com.bd.librag.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

import mitara.widget.SearchBarCompat;

public final class FragmentImportListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Looked up under the id close, not under an id matching the field name.
     */
    @NonNull
    public final ImageView closeButton;

    /**
     * The top and bottom container, select and title fields are looked up under ids prefixed
     * fake_notes_, so renaming either a field or an id means keeping that mapping in step inside
     * bind.
     */
    @NonNull
    public final ConstraintLayout bottomContainer;

    @NonNull
    public final TextView bottomSelect;

    @NonNull
    public final TextView bottomTitle;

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

    @NonNull
    public final TextView importBtn;

    @NonNull
    public final ConstraintLayout importBtnContainer;

    /**
     * The lookup in bind returns an unchecked generic type, so a layout element of another class
     * here would fail with ClassCastException at the assignment rather than returning null.
     */
    @NonNull
    public final SearchBarCompat importSearch;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Holds the nested binding for the included state layout, not the raw view; callers reach the
     * state section's children through this object.
     */
    @NonNull
    public final StateViewBinding stateView;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout titleContainer;

    /**
     * Private so that instances come only from bind, which has already checked every view against
     * null.
     */
    private FragmentImportListBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView closeButton, @NonNull ConstraintLayout bottomContainer,
            @NonNull TextView bottomSelect, @NonNull TextView bottomTitle,
            @NonNull ConstraintLayout topContainer, @NonNull TextView topSelect,
            @NonNull TextView topTitle, @NonNull TextView folderSelectText,
            @NonNull TextView folderTitle, @NonNull ConstraintLayout folderTitleContainer,
            @NonNull TextView importBtn, @NonNull ConstraintLayout importBtnContainer,
            @NonNull SearchBarCompat importSearch, @NonNull RecyclerView recyclerView,
            @NonNull StateViewBinding stateView, @NonNull TextView title,
            @NonNull ConstraintLayout titleContainer) {
        this.root = root;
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
        this.importBtn = importBtn;
        this.importBtnContainer = importBtnContainer;
        this.importSearch = importSearch;
        this.recyclerView = recyclerView;
        this.stateView = stateView;
        this.title = title;
        this.titleContainer = titleContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentImportListBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, once the labeled block is left, it holds exactly the
        // id whose view was not found.
        int id;
        // A break anywhere in this block skips the return and reaches the throw below; falling
        // through to the return requires every lookup to succeed.
        missingId: {
            id = R.id.close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.fake_notes_bottom_container;
            ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.fake_notes_bottom_select;
            TextView bottomSelect = ViewBindings.findChildViewById(rootView, id);
            if (bottomSelect == null) {
                break missingId;
            }

            id = R.id.fake_notes_bottom_title;
            TextView bottomTitle = ViewBindings.findChildViewById(rootView, id);
            if (bottomTitle == null) {
                break missingId;
            }

            id = R.id.fake_notes_top_container;
            ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            id = R.id.fake_notes_top_select;
            TextView topSelect = ViewBindings.findChildViewById(rootView, id);
            if (topSelect == null) {
                break missingId;
            }

            id = R.id.fake_notes_top_title;
            TextView topTitle = ViewBindings.findChildViewById(rootView, id);
            if (topTitle == null) {
                break missingId;
            }

            id = R.id.folder_select_text;
            TextView folderSelectText = ViewBindings.findChildViewById(rootView, id);
            if (folderSelectText == null) {
                break missingId;
            }

            id = R.id.folder_title;
            TextView folderTitle = ViewBindings.findChildViewById(rootView, id);
            if (folderTitle == null) {
                break missingId;
            }

            id = R.id.folder_title_container;
            ConstraintLayout folderTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (folderTitleContainer == null) {
                break missingId;
            }

            id = R.id.import_btn;
            TextView importBtn = ViewBindings.findChildViewById(rootView, id);
            if (importBtn == null) {
                break missingId;
            }

            id = R.id.import_btn_container;
            ConstraintLayout importBtnContainer = ViewBindings.findChildViewById(rootView, id);
            if (importBtnContainer == null) {
                break missingId;
            }

            id = R.id.import_search;
            SearchBarCompat importSearch = ViewBindings.findChildViewById(rootView, id);
            if (importSearch == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.state_view;
            // Looked up as a plain View and only then bound, so an absent state view is reported
            // under the state_view id like any other missing child.
            View stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }
            // Runs before title and title_container are checked, so this nested binding is built
            // even when a later lookup fails and the method throws.
            StateViewBinding binding_stateView = StateViewBinding.bind(stateView);

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_container;
            ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root; any other root type throws
            // ClassCastException here, after all child lookups have succeeded.
            return new FragmentImportListBinding((ConstraintLayout) rootView, closeButton,
                    bottomContainer, bottomSelect, bottomTitle, topContainer, topSelect, topTitle,
                    folderSelectText, folderTitle, folderTitleContainer, importBtn,
                    importBtnContainer, importSearch, recyclerView, binding_stateView, title,
                    titleContainer);
        }
        // Example: with the top select view absent, close and the four fake_notes_ ids before it
        // are found, id then holds R.id.fake_notes_top_select, and the message names that
        // resource; the folder, import and title views are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
