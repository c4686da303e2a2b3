/*
 * Binds the import_list_folder_item layout to typed fields. inflate always inflates without
 * attaching, then adds the root view itself when asked, and hands off to bind. bind looks up the
 * checkbox, count, icon and text views through ChildViewFinder in a fixed order. The first one not
 * found aborts the binding with an exception naming that view's resource.
 */
package unnamed;

import com.bd.librag.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;


public final class FolderItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemText;

  private FolderItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView itemCount, @NonNull ImageView itemIcon, @NonNull TextView itemText,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.itemCount = itemCount;
    this.itemIcon = itemIcon;
    this.itemText = itemText;
    this.layout = layout;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item root rather than the parent. The parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.import_list_folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderItemBinding bind(@NonNull View rootView) {
    // Holds the ID most recently looked up, so that after a break the error message names the view
    // that was missing.
    int id;
    // Every failed lookup breaks out of this labeled block straight to the exception below. Only a
    // complete set of views reaches the constructor.
    missingId: {
      id = R.id.folder_item_cb;
      CheckBox checkBox = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.folder_item_count;
      TextView itemCount = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.folder_item_icon;
      ImageView itemIcon = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.folder_item_text;
      TextView itemText = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The root itself serves as both rootView and layout. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new FolderItemBinding((ConstraintLayout) rootView, checkBox, itemCount, itemIcon,
          itemText, layout);
    }
    // getResourceName gives the full "package:type/entry" name for the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
