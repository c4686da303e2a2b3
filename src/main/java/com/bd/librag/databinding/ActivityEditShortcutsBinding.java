/*
 * Holds typed references to the views of the activity_edit_shortcuts layout, so callers avoid
 * repeated lookups. Both inflate overloads inflate the layout and pass its root to bind, which
 * finds each required child by id in a fixed order and stops at the first absent one. The included
 * state view is kept as its own StateViewBinding, not as a raw view. The private constructor sets
 * every field once, so a binding can only be obtained through inflate or bind.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class ActivityEditShortcutsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView knbList;

  @NonNull
  public final TextView ok;

  @NonNull
  public final FrameLayout ragList;

  @NonNull
  public final RecyclerView shortcutList;

  /**
   * This is a binding for an included layout, built in bind from the child found under state_view,
   * and not the raw view itself.
   */
  @NonNull
  public final StateViewBinding stateView;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final LinearLayout topContainer;

  private ActivityEditShortcutsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull RecyclerView knbList, @NonNull TextView ok,
      @NonNull FrameLayout ragList, @NonNull RecyclerView shortcutList,
      @NonNull StateViewBinding stateView, @NonNull ConstraintLayout titleBar,
      @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.close = close;
    this.knbList = knbList;
    this.ok = ok;
    this.ragList = ragList;
    this.shortcutList = shortcutList;
    this.stateView = stateView;
    this.titleBar = titleBar;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityEditShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take its layout params from parent without being
    // added to it. Adding happens below only when asked, so attachToParent true with a null parent
    // throws.
    View root = inflater.inflate(R.layout.activity_edit_shortcuts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditShortcutsBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.knb_list;
      RecyclerView knbList = ViewBindings.findChildViewById(rootView, id);
      if (knbList == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.rag_list;
      FrameLayout ragList = ViewBindings.findChildViewById(rootView, id);
      if (ragList == null) {
        break missingId;
      }

      id = R.id.shortcut_list;
      RecyclerView shortcutList = ViewBindings.findChildViewById(rootView, id);
      if (shortcutList == null) {
        break missingId;
      }

      id = R.id.state_view;
      // Looked up as a plain View because it is only handed to StateViewBinding.bind, which builds
      // the typed wrapper.
      View stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }
      StateViewBinding binding_stateView = StateViewBinding.bind(stateView);

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Reaching this line means every child was found. The root is cast to ConstraintLayout, so a
      // root of any other type throws ClassCastException.
      return new ActivityEditShortcutsBinding((ConstraintLayout) rootView, close, knbList, ok,
          ragList, shortcutList, binding_stateView, titleBar, topContainer);
    }
    // Only reached through a break, with id still holding the last id tried, so the message names
    // the first absent view. For example, a layout lacking ok reports R.id.ok after close and
    // knb_list were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
