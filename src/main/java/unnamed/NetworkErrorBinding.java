/*
 * Holds typed references to the child views of a network error layout whose root is a
 * ConstraintLayout. The static bind method looks up each required child by resource ID through
 * ChildViewFinder, then builds the holder through the private constructor. getRoot returns the
 * same root that was passed to bind. Lookups run in a fixed order, and the first one that returns
 * null aborts binding with a NullPointerException naming that ID.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.bd.librag.R;

/**
 * View binding for the network error layout.
 */
public final class NetworkErrorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final AppCompatTextView errorDesc;

  @NonNull
  public final Group errorGroup;

  @NonNull
  public final AppCompatImageView errorIcon;

  @NonNull
  public final AppCompatTextView errorTitle;

  @NonNull
  public final ProgressBar progressBar;

  private NetworkErrorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView retryButton,
      @NonNull AppCompatTextView errorDesc, @NonNull Group errorGroup,
      @NonNull AppCompatImageView errorIcon, @NonNull AppCompatTextView errorTitle,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.errorDesc = errorDesc;
    this.errorGroup = errorGroup;
    this.errorIcon = errorIcon;
    this.errorTitle = errorTitle;
    this.progressBar = progressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkErrorBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block past the constructor call. Because id
    // always holds the ID most recently tried, it names the view that was missing.
    missingId: {
      id = R.id.err_retry_btn;
      TextView retryButton = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.network_err_desc;
      AppCompatTextView errorDesc = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (errorDesc == null) {
        break missingId;
      }

      id = R.id.network_err_group;
      Group errorGroup = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.network_err_ic;
      AppCompatImageView errorIcon = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.network_err_title;
      AppCompatTextView errorTitle = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      return new NetworkErrorBinding((ConstraintLayout) rootView, retryButton, errorDesc,
          errorGroup, errorIcon, errorTitle, progressBar);
    }
    // This is reached only by a break. getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
