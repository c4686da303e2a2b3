/*
 * Binds the name-editing screen of the fragment_rag_kb_info_edit_name layout: a name input, a
 * submit button and the shared title bar. inflate creates the tree and calls bind. bind resolves
 * the three views in order and builds the instance only when all three exist; otherwise it throws
 * naming the first missing id.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class FragmentRagKbInfoEditNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An EditText bound from R.id.kb_name. FragmentRagKbInfoBinding uses the same id for a TextView,
   * which works because each lookup searches only its own view tree.
   */
  @NonNull
  public final EditText kbNameInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LayoutRagKbTitleBarBinding titleBar;

  private FragmentRagKbInfoEditNameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText kbNameInput, @NonNull Button submitButton,
      @NonNull LayoutRagKbTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.kbNameInput = kbNameInput;
    this.submitButton = submitButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRagKbInfoEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRagKbInfoEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root. A true
    // attachToParent then adds it to the parent, which must not be null.
    View root = inflater.inflate(R.layout.fragment_rag_kb_info_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRagKbInfoEditNameBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; on a miss, the break leaves the block with that id for the
    // error message.
    missingId: {
      id = R.id.kb_name;
      EditText kbNameInput = ViewBindings.findChildViewById(rootView, id);
      if (kbNameInput == null) {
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

      // Runs only after the name input, submit button and title bar were all found; the cast
      // requires a LinearLayout root.
      return new FragmentRagKbInfoEditNameBinding((LinearLayout) rootView, kbNameInput,
          submitButton, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
