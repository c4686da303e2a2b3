/*
 * Binds the plaza list layout's views to typed fields. bind looks up each required child by id
 * under the given root and fails on the first one missing. inflate builds the layout from its
 * resource and hands the result to bind. The included state view is exposed as its own
 * StateViewBinding rather than as a raw view.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;
import com.bd.librag.widget.swiperefresh.RecyclerRefreshLayout;

import mitara.widget.SearchBarCompat;

public final class FragmentPlazaListBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind passes the same ConstraintLayout for both this field and
     * containerLayout, so both refer to one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final RecyclerView plazaRecyclerView;

    @NonNull
    public final SearchBarCompat plazaSearchBar;

    /**
     * Wraps the included layout found under R.id.state_view, bound through StateViewBinding.bind.
     */
    @NonNull
    public final StateViewBinding stateView;

    @NonNull
    public final RecyclerRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView tagRecycler;

    private FragmentPlazaListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout containerLayout, @NonNull RecyclerView plazaRecyclerView, @NonNull SearchBarCompat plazaSearchBar, @NonNull StateViewBinding stateView, @NonNull RecyclerRefreshLayout swipeRefreshLayout, @NonNull RecyclerView tagRecycler) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.plazaRecyclerView = plazaRecyclerView;
        this.plazaSearchBar = plazaSearchBar;
        this.stateView = stateView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tagRecycler = tagRecycler;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentPlazaListBinding bind(@NonNull View rootView) {
        // The root itself must be a ConstraintLayout; any other view type fails here with a
        // ClassCastException before any child lookup.
        ConstraintLayout containerLayout = (ConstraintLayout) rootView;
        // id is reassigned before each lookup so that, when a lookup returns null, the exception
        // below names the id that was missing.
        int id = R.id.plaza_recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        // Lookups are nested, so the first missing child stops the chain and later ids are never
        // checked. For example, if plaza_search_bar is absent, id still holds that id when control
        // reaches the throw.
        if (recyclerView != null) {
            id = R.id.plaza_search_bar;
            SearchBarCompat searchBarCompat = (SearchBarCompat) ViewBindings.findChildViewById(rootView, id);
            if (searchBarCompat != null) {
                id = R.id.state_view;
                View stateViewRoot = ViewBindings.findChildViewById(rootView, id);
                if (stateViewRoot != null) {
                    StateViewBinding stateViewBinding = StateViewBinding.bind(stateViewRoot);
                    id = R.id.swipeRefreshLayout;
                    RecyclerRefreshLayout recyclerRefreshLayout = (RecyclerRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                    if (recyclerRefreshLayout != null) {
                        id = R.id.tag_recycler;
                        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView2 != null) {
                            return new FragmentPlazaListBinding(containerLayout, containerLayout, recyclerView, searchBarCompat, stateViewBinding, recyclerRefreshLayout, recyclerView2);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id held in id into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentPlazaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent's layout params apply without
        // attaching; attaching is done explicitly below. When attachToParent is true, parent must
        // be non-null or addView fails.
        View inflate = inflater.inflate(R.layout.fragment_plaza_list, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
