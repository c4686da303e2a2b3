/*
 * Binds the share_list_item layout: inflate creates the view tree, and bind looks up the content
 * text view and the icon and exposes them as fields next to the ConstraintLayout root. Lookups go
 * through ChildViewFinder.findViewByIdRecursive, and a missing view fails when bind runs rather
 * than on a later access.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bd.librag.R;

public final class ShareListItemBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final AppCompatImageView icon;

  private ShareListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView contentText, @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.icon = icon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so LayoutParams are built from parent. Attachment,
    // when requested, is done separately by addView.
    View root = inflater.inflate(R.layout.share_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareListItemBinding bind(@NonNull View rootView) {
    // id holds the last ID looked up, so after a break it names the view that was not found. For
    // example, the message uses R.id.icon when only the text view exists.
    int id;
    missingId: {
      id = R.id.content;
      AppCompatTextView contentText = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ShareListItemBinding((ConstraintLayout) rootView, contentText, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
