/*
 * Binds the type-selection screen of the fragment_rag_kb_info_edit_type layout: a container
 * LinearLayout, a submit button and the shared title bar. inflate builds the tree and calls bind,
 * which resolves the three views in order. It constructs the binding only when none is missing and
 * otherwise throws with the missing resource's name.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class FragmentRagKbInfoEditTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The inner LinearLayout with id R.id.container, separate from the root LinearLayout returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LayoutRagKbTitleBarBinding titleBar;

  private FragmentRagKbInfoEditTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull Button submitButton,
      @NonNull LayoutRagKbTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.container = container;
    this.submitButton = submitButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRagKbInfoEditTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRagKbInfoEditTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the layout root is returned; attaching, when requested, happens
    // through addView on a parent that must be non-null.
    View root = inflater.inflate(R.layout.fragment_rag_kb_info_edit_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRagKbInfoEditTypeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss. If container is absent, id stays R.id.container and submit
    // is never searched.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutRagKbTitleBarBinding binding_titleBar = LayoutRagKbTitleBarBinding.bind(titleBar);

      // The root is cast to LinearLayout; a root of another type throws ClassCastException here.
      return new FragmentRagKbInfoEditTypeBinding((LinearLayout) rootView, container, submitButton,
          binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
