/*
 * Wraps the inflated fragment_rag_quiz_ref layout so callers reach its Compose host view and its
 * title bar without repeated lookups. Both inflate overloads inflate the layout and hand the root
 * to bind. bind resolves each required child in turn and throws on the first one it cannot find. A
 * binding is built only after every lookup succeeds, so its fields are never null.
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

public final class FragmentRagQuizRefBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LayoutRagKbTitleBarBinding titleBar;

  private FragmentRagQuizRefBinding(@NonNull LinearLayout rootView,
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
  public static FragmentRagQuizRefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRagQuizRefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while a non-null parent still
    // supplies layout params. Attaching happens just below and only when asked, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_rag_quiz_ref, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRagQuizRefBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, so the
    // error names the first missing child. For example, if compose_view is absent, title_bar is
    // never checked.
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

      // The cast runs only after both lookups pass, and it throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new FragmentRagQuizRefBinding((LinearLayout) rootView, composeView, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
