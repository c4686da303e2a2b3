/*
 * Binds the description-editing screen of the fragment_rag_kb_info_edit_desc layout. inflate
 * builds the tree and passes its root to bind, which resolves the auto_gen text, the description
 * input, its scroll container, the submit button and the title bar, in that order. It fails at the
 * first one missing. The shared title bar is wrapped in a LayoutRagKbTitleBarBinding.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class FragmentRagKbInfoEditDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the view with id R.id.auto_gen.
   */
  @NonNull
  public final TextView autoGenText;

  @NonNull
  public final EditText descInput;

  /**
   * The NestedScrollView with id R.id.item_desc_input; it is bound separately from the EditText
   * descInput.
   */
  @NonNull
  public final NestedScrollView itemDescInput;

  /**
   * Bound from the view with id R.id.submit, not from an id named after this field.
   */
  @NonNull
  public final Button submitButton;

  @NonNull
  public final LayoutRagKbTitleBarBinding titleBar;

  private FragmentRagKbInfoEditDescBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autoGenText, @NonNull EditText descInput,
      @NonNull NestedScrollView itemDescInput, @NonNull Button submitButton,
      @NonNull LayoutRagKbTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.autoGenText = autoGenText;
    this.descInput = descInput;
    this.itemDescInput = itemDescInput;
    this.submitButton = submitButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRagKbInfoEditDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRagKbInfoEditDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the layout root, not the parent, is returned. A true
    // attachToParent then needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_rag_kb_info_edit_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRagKbInfoEditDescBinding bind(@NonNull View rootView) {
    int id;
    // A miss at any step breaks out here with id still naming that view; for example, a layout
    // lacking desc_input stops before item_desc_input is ever looked up.
    missingId: {
      id = R.id.auto_gen;
      TextView autoGenText = ViewBindings.findChildViewById(rootView, id);
      if (autoGenText == null) {
        break missingId;
      }

      id = R.id.desc_input;
      EditText descInput = ViewBindings.findChildViewById(rootView, id);
      if (descInput == null) {
        break missingId;
      }

      id = R.id.item_desc_input;
      NestedScrollView itemDescInput = ViewBindings.findChildViewById(rootView, id);
      if (itemDescInput == null) {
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
      // Delegates the title bar's inner lookups to LayoutRagKbTitleBarBinding.bind.
      LayoutRagKbTitleBarBinding binding_titleBar = LayoutRagKbTitleBarBinding.bind(titleBar);

      // Reached only when all five lookups succeed; the root must be a LinearLayout or this cast
      // throws.
      return new FragmentRagKbInfoEditDescBinding((LinearLayout) rootView, autoGenText, descInput,
          itemDescInput, submitButton, binding_titleBar);
    }
    // Only reached through a break, so id holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
