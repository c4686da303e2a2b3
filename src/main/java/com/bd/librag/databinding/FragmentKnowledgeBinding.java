/*
 * Inflates or binds the fragment_knowledge layout, whose root is a CoordinatorLayout. It exposes
 * the list and the inner LinearLayout directly, and the state and title bar sections as nested
 * bindings. Both inflate overloads build the view tree and then finish by calling bind, which
 * looks up the children under the root and throws a NullPointerException naming the first missing
 * id.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

/**
 * 知识库 Fragment 的 ViewBinding 绑定类。
 * <p>
 * 用于访问 fragment_knowledge.xml 布局中的视图组件。
 * <p>
 * 主要包含：
 * 1. 列表 (RecyclerView)
 * 2. 标题栏 (LayoutRagKbTitleBarBinding)
 * 3. 状态展示区域 (StateViewBinding)
 */
public final class FragmentKnowledgeBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final StateViewBinding stateView;

    @NonNull
    public final LayoutRagKbTitleBarBinding titleBar;

    private FragmentKnowledgeBinding(@NonNull CoordinatorLayout root,
            @NonNull RecyclerView recyclerView, @NonNull LinearLayout rootLayout,
            @NonNull StateViewBinding stateView, @NonNull LayoutRagKbTitleBarBinding titleBar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.stateView = stateView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
     */
    @NonNull
    public static FragmentKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the root gets layout params suited to
        // the parent without being added yet; attaching by hand afterwards makes bind receive the
        // layout root rather than the parent that inflate would otherwise return.
        View root = inflater.inflate(R.layout.fragment_knowledge, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKnowledgeBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it holds the id of the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.root_layout;
            LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.state_view;
            View stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }
            // The state section is stored as its own binding, built from the view found under
            // state_view.
            StateViewBinding binding_stateView = StateViewBinding.bind(stateView);

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // Like the state section, the title bar is kept as a nested binding rather than as a
            // raw view.
            LayoutRagKbTitleBarBinding binding_titleBar = LayoutRagKbTitleBarBinding.bind(titleBar);

            // The cast requires the inflated root to be a CoordinatorLayout; any other type throws
            // ClassCastException here.
            return new FragmentKnowledgeBinding((CoordinatorLayout) rootView, recyclerView,
                    rootLayout, binding_stateView, binding_titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
