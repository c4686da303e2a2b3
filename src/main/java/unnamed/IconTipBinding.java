/*
 * View binding for a ConstraintLayout root that holds an ImageView with id icon and a TextView
 * with id tip; bind looks both up under the root and returns a holder of all three.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitara.notes.base.R;

public final class IconTipBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView icon;

  @NonNull public final TextView tip;

  private IconTipBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull TextView tip) {
    this.rootView = rootView;
    this.icon = icon;
    this.tip = tip;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTipBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a missing view breaks out with id still holding the id that failed, so the
    // code after the block can name it in the exception.
    missingId:
    {
      id = R.id.icon;
      ImageView icon = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new IconTipBinding((ConstraintLayout) rootView, icon, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
