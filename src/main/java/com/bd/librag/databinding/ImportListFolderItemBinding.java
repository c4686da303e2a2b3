/*
 * Binds one import_list_folder_item row: a CheckBox, a count text, an icon, a label text and the
 * row's ConstraintLayout root. The three-argument inflate inflates the layout and hands the root
 * to bind. bind resolves the four children in order, reuses the root as container, and throws on
 * the first missing child. The result is built only when every child is present.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class ImportListFolderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the view whose id is folder_item_cb.
   */
  @NonNull
  public final CheckBox folderItemCheckBox;

  @NonNull
  public final TextView folderItemCount;

  @NonNull
  public final ImageView folderItemIcon;

  @NonNull
  public final TextView folderItemText;

  /**
   * This is the root view itself, so container and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  private ImportListFolderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox folderItemCheckBox, @NonNull TextView folderItemCount,
      @NonNull ImageView folderItemIcon, @NonNull TextView folderItemText,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.folderItemCheckBox = folderItemCheckBox;
    this.folderItemCount = folderItemCount;
    this.folderItemIcon = folderItemIcon;
    this.folderItemText = folderItemText;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportListFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attachment to the addView below, which runs only for attachToParent
    // true and needs a non-null parent.
    View root = inflater.inflate(R.layout.import_list_folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportListFolderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order folder_item_cb, folder_item_count, folder_item_icon,
      // folder_item_text, and the first null breaks out of the block. For example, a row lacking
      // both count and icon reports folder_item_count.
      id = R.id.folder_item_cb;
      CheckBox folderItemCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (folderItemCheckBox == null) {
        break missingId;
      }

      id = R.id.folder_item_count;
      TextView folderItemCount = ViewBindings.findChildViewById(rootView, id);
      if (folderItemCount == null) {
        break missingId;
      }

      id = R.id.folder_item_icon;
      ImageView folderItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (folderItemIcon == null) {
        break missingId;
      }

      id = R.id.folder_item_text;
      TextView folderItemText = ViewBindings.findChildViewById(rootView, id);
      if (folderItemText == null) {
        break missingId;
      }

      // No lookup is needed here because the root serves as the container. This cast and the one
      // below throw ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ImportListFolderItemBinding((ConstraintLayout) rootView, folderItemCheckBox,
          folderItemCount, folderItemIcon, folderItemText, container);
    }
    // The missing id becomes a "package:id/entry" resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
