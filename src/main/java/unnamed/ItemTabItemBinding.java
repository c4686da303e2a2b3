/*
 * Binds the item_tab_item layout, holding its ConstraintLayout root, a red dot view and a title
 * text view. inflate builds the views and hands the root to bind. bind looks up each required
 * child and fails with the missing view's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bd.librag.R;

public final class ItemTabItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View redDot;

  @NonNull
  public final TextView tabTitle;

  private ItemTabItemBinding(@NonNull ConstraintLayout rootView, @NonNull View redDot,
      @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.redDot = redDot;
    this.tabTitle = tabTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params, then adds the root
    // explicitly. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves its id in id and breaks out of the block, so the exception names
    // the first missing child.
    missingId: {
      id = R.id.red_dot;
      View redDot = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws.
      return new ItemTabItemBinding((ConstraintLayout) rootView, redDot, tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
