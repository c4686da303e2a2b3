/*
 * Gives typed access to the fragment_rag_ref layout's ConstraintLayout container, its RecyclerView
 * and its title bar binding. inflate inflates the layout and passes the root to bind. bind looks
 * up container, then recycler_view, then title_bar, and stops at the first one missing with an
 * exception that names it. The title bar view is wrapped by LayoutRagKbTitleBarBinding.bind before
 * it is stored.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class FragmentRagRefBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutRagKbTitleBarBinding titleBar;

  private FragmentRagRefBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView,
      @NonNull LayoutRagKbTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRagRefBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRagRefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the root; the optional addView below does
    // that, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rag_ref, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRagRefBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last tried, so when a lookup returns null the break leaves it
    // pointing at the missing child. For example, a missing recycler_view is reported even if
    // title_bar is also missing.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutRagKbTitleBarBinding binding_titleBar = LayoutRagKbTitleBarBinding.bind(titleBar);

      // Reached only after all three lookups succeed. The cast requires a LinearLayout root.
      return new FragmentRagRefBinding((LinearLayout) rootView, container, recyclerView,
          binding_titleBar);
    }
    // The resource name has the form "package:id/entry", which identifies the first child that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
