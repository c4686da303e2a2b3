/*
 * Binds an inflated layout to its close icon, go icon and text input, which ChildViewFinder finds
 * by ID, and keeps them as final fields. The root view must itself be a ConstraintLayout. bind
 * checks the three IDs in order and stops at the first missing view. In that case it throws a
 * NullPointerException that names the missing view; otherwise every field is set and non-null.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitara.notes.base.R;

/** View binding for a layout holding a close icon, a go icon and an input field. */
public final class InputBarBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView closeIcon;

  @NonNull public final ImageView goIcon;

  @NonNull public final EditText inputEdit;

  private InputBarBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon,
      @NonNull ImageView goIcon,
      @NonNull EditText inputEdit) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.goIcon = goIcon;
    this.inputEdit = inputEdit;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputBarBinding bind(@NonNull View rootView) {
    // Holds the ID being tried, so after a break it identifies the missing view for the message.
    int id;
    missingId: {
      id = R.id.close_ic;
      ImageView closeIcon = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.go_ic;
      ImageView goIcon = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (goIcon == null) {
        break missingId;
      }

      id = R.id.input_edit;
      EditText inputEdit = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      // The cast needs the root itself to be a ConstraintLayout; any other View type fails here
      // with ClassCastException.
      return new InputBarBinding((ConstraintLayout) rootView, closeIcon, goIcon, inputEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
