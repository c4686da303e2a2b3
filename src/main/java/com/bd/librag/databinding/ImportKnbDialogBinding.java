/*
 * Binds the import_knb_dialog layout: a title row with a close icon, an import entry with icon and
 * title, a RecyclerView, and a nested state view binding. Both inflate overloads inflate the
 * layout and delegate to bind. bind looks up eight children in a fixed order and throws on the
 * first one missing. The state_view child is found as a plain View and wrapped by
 * StateViewBinding.bind, so callers reach its contents through stateView instead of the raw view.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class ImportKnbDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the view whose id is close; the field name does not match the id.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout importKnbContainer;

  @NonNull
  public final ImageView importKnbIcon;

  @NonNull
  public final TextView importKnbTitle;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the nested binding built over the state_view child, not the child view itself.
   */
  @NonNull
  public final StateViewBinding stateView;

  /**
   * Bound from the view whose id is title.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout titleContainer;

  private ImportKnbDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout importKnbContainer,
      @NonNull ImageView importKnbIcon, @NonNull TextView importKnbTitle,
      @NonNull RecyclerView recyclerView, @NonNull StateViewBinding stateView,
      @NonNull TextView titleText, @NonNull ConstraintLayout titleContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.importKnbContainer = importKnbContainer;
    this.importKnbIcon = importKnbIcon;
    this.importKnbTitle = importKnbTitle;
    this.recyclerView = recyclerView;
    this.stateView = stateView;
    this.titleText = titleText;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportKnbDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportKnbDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.import_knb_dialog, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and it throws NullPointerException if parent is
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportKnbDialogBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in this order: close, import_knb_container, import_knb_icon, import_knb_title,
    // recycler_view, state_view, title, title_container. The first null breaks out with id
    // unchanged. For example, if both import_knb_icon and title are absent, the exception names
    // import_knb_icon.
    missingId: {
      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.import_knb_container;
      ConstraintLayout importKnbContainer = ViewBindings.findChildViewById(rootView, id);
      if (importKnbContainer == null) {
        break missingId;
      }

      id = R.id.import_knb_icon;
      ImageView importKnbIcon = ViewBindings.findChildViewById(rootView, id);
      if (importKnbIcon == null) {
        break missingId;
      }

      id = R.id.import_knb_title;
      TextView importKnbTitle = ViewBindings.findChildViewById(rootView, id);
      if (importKnbTitle == null) {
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
      // StateViewBinding.bind is called only after state_view is confirmed present.
      StateViewBinding binding_stateView = StateViewBinding.bind(stateView);

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup passes, and it throws
      // ClassCastException for any other root type.
      return new ImportKnbDialogBinding((ConstraintLayout) rootView, closeButton,
          importKnbContainer, importKnbIcon, importKnbTitle, recyclerView, binding_stateView,
          titleText, titleContainer);
    }
    // Resources.getResourceName turns the failing id into a "package:id/entry" name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
