/*
 * Binds the quiz screen of the fragment_rag_quiz layout: a ComposeView that hosts Compose content
 * inside this view hierarchy, under the shared title bar. inflate builds the tree and hands the
 * root to bind. bind requires both the compose_view and title_bar ids and throws, naming the id,
 * if either is missing.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class FragmentRagQuizBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.compose_view; content is set on it by callers after binding.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LayoutRagKbTitleBarBinding titleBar;

  private FragmentRagQuizBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeView, @NonNull LayoutRagKbTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRagQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRagQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the layout root is returned. When attachToParent is true it is
    // added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_rag_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRagQuizBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutRagKbTitleBarBinding binding_titleBar = LayoutRagKbTitleBarBinding.bind(titleBar);

      // Reached only when both views exist; the root must be a LinearLayout for this cast to
      // succeed.
      return new FragmentRagQuizBinding((LinearLayout) rootView, composeView, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
