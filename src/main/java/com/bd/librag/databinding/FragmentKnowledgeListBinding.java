/*
 * Inflates or binds the fragment_knowledge_list layout: a ConstraintLayout root holding a floating
 * create button, a RecyclerView, a RecyclerRefreshLayout and an included state section. The
 * inflate overloads create the tree and always end in bind. bind casts the root, looks up the
 * remaining children in a fixed order, and throws a NullPointerException naming the first id whose
 * view is absent.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentKnowledgeListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * The same object as root: bind assigns the root view itself here rather than looking up a
     * child.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final FloatingActionButton createKb;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final StateViewBinding stateView;

    @NonNull
    public final RecyclerRefreshLayout swipeRefreshLayout;

    /**
     * Private so that instances come only from bind, which has already checked every view against
     * null.
     */
    private FragmentKnowledgeListBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout container, @NonNull FloatingActionButton createKb,
            @NonNull RecyclerView recyclerView, @NonNull StateViewBinding stateView,
            @NonNull RecyclerRefreshLayout swipeRefreshLayout) {
        this.root = root;
        this.container = container;
        this.createKb = createKb;
        this.recyclerView = recyclerView;
        this.stateView = stateView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentKnowledgeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentKnowledgeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, which bind needs; the
        // parent still supplies matching layout params.
        View root = inflater.inflate(R.layout.fragment_knowledge_list, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKnowledgeListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root view itself serves as the container.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // The container cast above runs before any lookup, so a root of another type throws
            // ClassCastException before any missing child can be reported.
            id = R.id.create_kb;
            FloatingActionButton createKb = ViewBindings.findChildViewById(rootView, id);
            if (createKb == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.state_view;
            View stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }
            // The state section is kept as a nested binding built from the view found under
            // state_view.
            StateViewBinding binding_stateView = StateViewBinding.bind(stateView);

            // This id is written in camelCase, unlike the snake_case ids above; the layout must
            // declare exactly this name.
            id = R.id.swipeRefreshLayout;
            RecyclerRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // rootView is passed twice, as root and as container, so both fields refer to the same
            // view.
            return new FragmentKnowledgeListBinding((ConstraintLayout) rootView, container,
                    createKb, recyclerView, binding_stateView, swipeRefreshLayout);
        }
        // Example: if recycler_view is missing after create_kb was found, id holds
        // R.id.recycler_view and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
